/*
 * Fills a grid with six fixed privilege tiles, each an icon, a title and a description. The type
 * passed to the constructor picks the set: 0 uses the img, title and descrip arrays, and any other
 * value uses the xiu_ arrays. getView reuses the holder stored on recycled cells and decodes each
 * icon through readBitMap.
 */
package com.sylera.ishow.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylera.ishow.R;

import java.io.InputStream;

public class NewVipAdapter extends BaseAdapter {
	Context mContext;
	/**
	 * Holds the cell being bound; each getView call reassigns it before use, so it carries nothing
	 * between calls.
	 */
	Holder  mHolder;
	private Integer[] img={R.drawable.vip_one,R.drawable.vip_two,R.drawable.vip_three,R.drawable.vip_four,R.drawable.vip_five,R.drawable.vip_six};
 	String [] title={"勋章","防踢","隐身进入","特色表情包","特色礼物特权","绅士座驾"};
 	String [] descrip={"尊贵标志闪亮登场","不会被等级低的管理员踢走","获得隐身道具悄悄进入房间","尊享VIP独有表情\n","尊享VIP专属礼物购买权限","尊贵的vip专属\n"};
 	
 	Integer [] xiu_img={R.drawable.xiu_one,R.drawable.xiu_two,R.drawable.xiu_three,R.drawable.xiu_four,R.drawable.xiu_five,R.drawable.xiu_six};
 	String [] xiuTitle={"额外阳光","专属礼物","阳光卡","至尊身份","排位直升","隐身进入"};
 	String [] xiuDescrip ={"每日50阳光轻松完成培花","每日领取20个,总价值3000豆","身份象征,你也能拥有","炫酷图标,更显尊贵","瞬间超越所有,永不止步","游遍所有房间,毫无阻挡"};
 	
 	int mType=0;
 	
	public NewVipAdapter(Context c,int type) {
		this.mContext=c;
		this.mType=type;
	}
	
	@Override
	public int getCount() {
		// Both sets have six entries, so img.length serves as the count for either type.
		return img.length;
	}

	@Override
	public Object getItem(int arg0) {
		// Items are just their positions; the content comes from the arrays indexed by position.
		return arg0;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int arg0, View convertView, ViewGroup arg2) {
		if (convertView==null) {
			mHolder= new Holder();
			convertView=LayoutInflater.from(mContext).inflate(R.layout.item_vip_grid, null);
			mHolder.img=(ImageView) convertView.findViewById(R.id.vip_img);
			mHolder.title=(TextView) convertView.findViewById(R.id.vip_title);
			mHolder.descrip=(TextView) convertView.findViewById(R.id.vip_descp);
			convertView.setTag(mHolder);
		}else {
			mHolder=(Holder) convertView.getTag();
		}
		if (mType==0) {
			mHolder.img.setImageBitmap(readBitMap(mContext, img[arg0]));
			mHolder.title.setText(title[arg0]);
			mHolder.descrip.setText(descrip[arg0]);
		}else {
			mHolder.img.setImageBitmap(readBitMap(mContext, xiu_img[arg0]));
			mHolder.title.setText(xiuTitle[arg0]);
			mHolder.descrip.setText(xiuDescrip[arg0]);
		}

		return convertView;
	}
	
	/**
	 * Decodes the drawable resource from its raw stream as RGB_565, 2 bytes per pixel. There is no
	 * cache, so every rebind of a cell decodes a new bitmap.
	 */
	private Bitmap readBitMap(Context context, int resId){ 
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPreferredConfig = Bitmap.Config.RGB_565;  
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        //获取资源图片
        InputStream is = context.getResources().openRawResource(resId);
        Bitmap bitmap = BitmapFactory.decodeStream(is, null, opt);
         return bitmap;
	     } 
	
	class Holder{
		 public ImageView img;
		 public TextView  title;
		 public TextView  descrip;
	}

}
