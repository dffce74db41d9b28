/*
 * Holds the bytes of one outgoing message together with an id drawn from a counter shared by all
 * packets, so ids rise from 0 in creation order.
 */
package com.sylera.ishow.view.drawpic;

import java.util.concurrent.atomic.AtomicInteger;

public class Packet {
    private byte[] data;
    private static final AtomicInteger mAtomicInteger = new AtomicInteger();
    private int id = getIncrementID();

    public static int getIncrementID() {
        return mAtomicInteger.getAndIncrement();
    }
    
    public int getId(){
        return id;
    }
    
    public byte[] getPacket(){
        return data;
    }
    
    public void pack(String msg){
      data = msg.getBytes();
    }
}
