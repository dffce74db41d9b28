/*
 * Builds outgoing packets; only the draw init type fills in data.
 */
package com.sylera.ishow.view.drawpic;

public class PacketFactory {
    public static final int DRAW_INIT_TYPE = 10001;
    public static Packet create(int type,String...args){
        Packet packet=new Packet();
        switch (type) {
        case DRAW_INIT_TYPE:
        String userId = args[0];
        String temp =  String.format("10000,%s,%d,", userId,System.currentTimeMillis());
        // Prefixes the body with its length as four uppercase hex digits: user id 42 and a
        // 13-digit time give a 23-character body and the prefix 0017.
        String msg = String.format("%04X,%s", temp.length(),temp);
        String result = msg+"\n";
            packet.pack(result);
            break;

        default:
            break;
        }
        return packet;
    }
}
