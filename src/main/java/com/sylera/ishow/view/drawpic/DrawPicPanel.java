/*
 * Shows a drawing-guessing panel whose canvas is rebuilt from comma-separated stroke messages
 * arriving through a SocketClient. connect opens the socket and sends an init packet. Each
 * incoming text goes through setDrawMsg and addPicDrawMsg, which clear the canvas, split batches,
 * or parse a single stroke in actionDraw. Parsing runs on the caller's thread, while doDraw is
 * posted to the UI thread and draws onto stacked DrawView layers, one per pen color and width,
 * plus a shared eraser view.
 */
package com.sylera.ishow.view.drawpic;

import android.app.Activity;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sylera.ishow.R;
import com.sylera.ishow.request.VodRequest;
import com.sylera.ishow.bean.PicDrawMsg;
import com.sylera.ishow.bean.PointNode;

import java.util.HashSet;

public class DrawPicPanel extends LinearLayout implements View.OnClickListener, View.OnFocusChangeListener,
        SeekBar.OnSeekBarChangeListener {
    private TextView              mClockTv;
    private DrawView              mEraserView;
    private DrawView              topDrawView;
    /**
     * Color and width of the top layer; a pen stroke that differs in either value starts a new
     * layer.
     */
    private int                   currentDrawColor;
    private int                   currentDrawWidth;
    private FrameLayout           mDrawLayout;
    /**
     * Every pen layer created so far, kept so that a clear message can reset all of them.
     */
    private HashSet<DrawView>     mDrawViews   = new HashSet<DrawView>();
    private final Object          mObject      = new Object();
    private OnSendDrawLenster     mDrawLenster;
    /**
     * Index of the point count in a split stroke message; points begin right after it, three
     * fields each.
     */
    private static final int      INDEX_POINTCOUNT = 7;
    private SocketClient          mSocketClient;
    private String                drawid;
    private String                roomId;
    private VodRequest     mGuessSongServic;
    private Activity              activity;
    private TextView              vWinnerInfo;
    private TextView              vAnswerTips; 
    private TextView              vShowResult;
    private RelativeLayout        vBottomView;
    /**
     * Incoming socket text, apart from empty messages, is handed straight to setDrawMsg.
     */
    private ISocketResponse       mSocketResponse = new ISocketResponse() {
                                                      @Override
                                                      public void onSocketResponse(String msg) {
                                                          if(TextUtils.isEmpty(msg)){
                                                              return;
                                                          }
                                                          setDrawMsg(msg);
                                                      }
                                                  };

    /**
     * Parses one stroke message. After splitting on commas, index 4 holds the color, 5 the line
     * width, 6 the pen type and 7 the point count, and from index 8 come triples of node type, x
     * and y. A non-numeric field throws NumberFormatException out of this method.
     */
    private void actionDraw(String msg,final float scale) {
        // ,10002,123158,59618, 11391580, 19, 0,
        // 1,155359,34801,0,250
        // ,10002,123425,84975,16777215, 22, 0,
        // 0,333,417,2,338,348,2,345,253,2,330,128
        String[] datas = msg.split(",");
        if (datas.length <= INDEX_POINTCOUNT) {
            return;
        }
        final PicDrawMsg drawMsg = new PicDrawMsg();
        drawMsg.setLineColor(Integer.parseInt(datas[4]));
        drawMsg.setLineWidth(Integer.parseInt(datas[5]));
        drawMsg.setPenType(Integer.parseInt(datas[6]));

        int pointCount = Integer.parseInt(datas[INDEX_POINTCOUNT]);
        // Rejects counts that would read past the array: with 20 fields, (20 - 7 - 1) / 3 allows
        // at most 4 points, using indices 8 to 19.
        if (pointCount < 0 || pointCount > (datas.length - INDEX_POINTCOUNT - 1) / 3) {
            return;
        }
        drawMsg.setPointCount(pointCount);
        for (int i = 0; i < pointCount; i++) {
            drawMsg.getPointNodesList().add(getNode(i, datas));
        }
        // Drawing adds views to the layout, so it is posted to the UI thread instead of running on
        // the caller's thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                doDraw(drawMsg,scale);
            }
        });
    }

    private void init(Activity context) {
        View view = LayoutInflater.from(context).inflate(R.layout.fragment_room_drawpic, this);
        mClockTv = (TextView) view.findViewById(R.id.pic_time_clock);
        mEraserView = (DrawView) view.findViewById(R.id.pic_eraser_view);
        mDrawLayout = (FrameLayout) view.findViewById(R.id.draw_layout);
        vWinnerInfo = (TextView) view.findViewById(R.id.pic_winners_tv);
        mSocketClient = new SocketClient(context, mSocketResponse);
        vAnswerTips = (TextView) view.findViewById(R.id.pic_answer_content_tv);
        vShowResult = (TextView) view.findViewById(R.id.draw_show_answer);
    }

    private PointNode getNode(int index, String[] msg) {
        PointNode node = new PointNode();
        // Point i starts at field 8 + 3i, so point 2 reads its type from field 14 and x, y from 15
        // and 16.
        int postion = (8 + index * 3);
        node.setType(Integer.parseInt(msg[postion]));
        node.set(Integer.parseInt(msg[postion + 1]), Integer.parseInt(msg[postion + 2]));
        return node;
    }

    /**
     * Pen type 0 draws onto the top layer, creating a new one when the color or width changed. Any
     * other pen type draws in white at width 20 on the eraser view, brought to the front so it
     * paints over earlier lines. Node type 1 extends the path with a line, type 0 starts a new
     * subpath, and other types are ignored; coordinates are multiplied by scale.
     */
    final void doDraw(PicDrawMsg drawMsg, float scale) {
        synchronized (mObject) {
            DrawView drawView;
            int penType = drawMsg.getPenType();
            if (penType==0) {
                int colorTemp = drawMsg.getLineColor();
                // The color integer packs red, green and blue as base-256 digits: 131844 gives r =
                // 2, mod = 772, g = 3, b = 4.
                int r = colorTemp / 65536;
                int mod = colorTemp % 65536;
                int g = mod / 256;
                int b = mod % 256;
                int c = Color.rgb(r, g, b);
                int width = drawMsg.getLineWidth();
                // Color.rgb always sets full alpha, so the color never equals the initial zero,
                // and the first pen stroke always creates a layer.
                if (c != currentDrawColor || currentDrawWidth != width) {
                    drawView = new DrawView(activity);
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT);
                    drawView.setPaintColor(c);
                    drawView.setPaintWidth(width);
                    mDrawLayout.addView(drawView, params);
                    mDrawLayout.requestLayout();
                    topDrawView = drawView;
                    currentDrawColor = c;
                    currentDrawWidth = width;
                    mDrawViews.add(topDrawView);
                } else {
                    // Same pen as before: keep drawing on the existing layer, raised above the
                    // eraser view in case the eraser was used in between.
                    if (topDrawView != null)
                        topDrawView.bringToFront();
                }
            } else {
                mEraserView.setPaintColor(Color.WHITE);
                mEraserView.setPaintWidth(20);
                mEraserView.bringToFront();
            }
            for (PointNode node : drawMsg.getPointNodesList()) {
                if (node.getType() == 1) {
                    if (penType==0) {
                        if (topDrawView != null) {
                            topDrawView.lineTo(node.x * scale, node.y * scale);
                            topDrawView.postInvalidate();
                        }
                    } else {
                        mEraserView.lineTo(node.x * scale, node.y * scale);
                        mEraserView.postInvalidate();
                    }
                } else if (node.getType() == 0) {
                    if (penType==0) {
                        if (topDrawView != null) {
                            topDrawView.moveTo(node.x * scale, node.y * scale);
                            topDrawView.postInvalidate();
                        }
                    } else {
                        mEraserView.moveTo(node.x * scale, node.y * scale);
                        mEraserView.postInvalidate();
                    }
                }

            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        default:
            break;
        }
    }

    /**
     * Message kinds are told apart by their leading text: ,10004 clears every layer and the
     * eraser, ,10003 carries several strokes, and ,10002 is a single stroke. Empty input and other
     * prefixes do nothing.
     */
    public void addPicDrawMsg(String handleMsg,float scale){
        if(TextUtils.isEmpty(handleMsg)){
            return;
        }
        if(handleMsg.startsWith(",10004")){
            for(DrawView view:mDrawViews){
                view.pathRest();
                view.postInvalidate();
            }
            mEraserView.pathRest();
            mEraserView.postInvalidate();
            return;
        }
         if(handleMsg.startsWith(",10003")){
           // Splitting on the stroke marker removes it, so each piece after the first gets it back
           // before parsing. Piece 0 is the text before the first stroke and is skipped.
           String[] temp= handleMsg.split(",10002");
           for(int i = 1;i<temp.length;i++){
               temp[i]=",10002"+temp[i];
               if(i!=temp.length-1){
               String s=temp[i];
                   s.replace(s.substring(s.lastIndexOf(","),s.length()), "");
               }
               actionDraw(temp[i],scale);
           }
        }
          if(handleMsg.startsWith(",10002")){
              actionDraw(handleMsg,scale);
          }
    }
    public void setDrawMsg(String msg){
        // The eraser view's scale is zero until it has been laid out, so 1 is used until then.
        addPicDrawMsg(msg,mEraserView.getScale()==0?1:mEraserView.getScale());
    }
    public void setDrawLenster(OnSendDrawLenster lenster) {
        this.mDrawLenster = lenster;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
     if(hasFocus){
         activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
     }else{
         activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
     }

    }

    public void setClock(String time) {
        if(mClockTv!=null){
        mClockTv.setText(time);
        }
     

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    public void setCorretResult(String result){
        vWinnerInfo.setText(result);
    }
    /**
     * Opens the socket, then sends the init packet; msgs[0] is used as the user id, so at least
     * one value must be passed.
     */
    public void connect(String host,int port,String...msgs){
        if(mSocketClient!=null){
            mSocketClient.open(host, port);
            mSocketClient.send(PacketFactory.create(PacketFactory.DRAW_INIT_TYPE, msgs));
        }
    }
    public void disConnect(){
        if(mSocketClient!=null){
            mSocketClient.close();
        }
    }
    public void setAnswerTip(SpannableString content){
        if(vAnswerTips!=null){
            vAnswerTips.setText(content);
        }
    }
    /**
     * Hides the canvas and shows the answer in its place; nothing in this class shows the canvas
     * again.
     */
    public void guessEndAndShowAnswer(String answer){
        mDrawLayout.setVisibility(View.GONE);
        vShowResult.setVisibility(View.VISIBLE);
        vShowResult.setText(answer);
    }
  /**
   * The activity is kept for posting to the UI thread and for building new layers. The socket
   * client is created here, but nothing connects until connect is called.
   */
  public DrawPicPanel(Activity context,String drawid,String roomId){
      super(context);
      this.activity = context;
      this.drawid = drawid;
      this.roomId = roomId;
      init(context);
  }

    public interface OnSendDrawLenster {
       void onSend(String msg);
    }

}
