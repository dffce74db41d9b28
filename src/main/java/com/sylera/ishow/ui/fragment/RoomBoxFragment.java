/*
 * Shows a panel of room options and passes taps on each option area to the host activity through
 * OptionSelectListener, using one small listener class per area, each given this fragment.
 * initViews casts the activity to OptionSelectListener, so the host must implement it, then finds
 * the views and attaches the listeners. setParkingCars updates a count badge on the parking area
 * and can be called from outside.
 */
package com.sylera.ishow.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylera.ishow.R;

public class RoomBoxFragment extends BaseFragment implements View.OnClickListener {

  private RelativeLayout rankLayout;
  private RelativeLayout luckMoneyLayout;
  private View songLayout;
  private View parkingLayout;
  private TextView parkingCarsText;
  private View parkingCarsBg;
  /**
   * Receives option selections; assigned in initViews before any listener is attached.
   */
  OptionSelectListener host;
  private View mallLayout;
  private ImageView giftImage;
  private View guessSongLayout;

  /**
   * Must run after the view lookups in initViews, since each found view is dereferenced here.
   */
  private void bindClicks() {
    rankLayout.setOnClickListener(new RoomBoxRankClickListener(this));
    songLayout.setOnClickListener(new RoomBoxSongClickListener(this));
    parkingLayout.setOnClickListener(new OptionTwoClickListener(this));
    giftImage.setOnClickListener(new OptionThreeClickListener(this));
    mallLayout.setOnClickListener(new OptionFourClickListener(this));
    luckMoneyLayout.setOnClickListener(new OptionSixClickListener(this));
    guessSongLayout.setOnClickListener(new OptionFiveClickListener(this));
  }

  @Override
  public void initViews() {
    host = (OptionSelectListener) activity;
    rankLayout = (RelativeLayout) rootView.findViewById(R.id.fs_rank_ly);
    songLayout = rootView.findViewById(R.id.fs_song_ly);
    parkingLayout = rootView.findViewById(R.id.rl_parking_lot);
    parkingCarsText = (TextView) rootView.findViewById(R.id.tv_parking_cars_num);
    parkingCarsBg = rootView.findViewById(R.id.iv_parking_cars_bg);
    guessSongLayout = rootView.findViewById(R.id.guess_song_ly);
    mallLayout = (RelativeLayout) rootView.findViewById(R.id.fs_mall_ly);
    giftImage = (ImageView) rootView.findViewById(R.id.gift_lelefan);
    luckMoneyLayout = (RelativeLayout) rootView.findViewById(R.id.luck_money);
    bindClicks();
  }

  /**
   * A null or empty value leaves the badge unchanged; unbound views are looked up from rootView,
   * or the call is dropped when there is no view. "0" hides the badge, and any other value, such
   * as "3", shows it with that text.
   */
  public void setParkingCars(String cars) {
    if (TextUtils.isEmpty(cars)) {
      return;
    }
    if (parkingCarsText == null || parkingCarsBg == null) {
      if (rootView != null) {
        parkingCarsText = (TextView) rootView.findViewById(R.id.tv_parking_cars_num);
        parkingCarsBg = rootView.findViewById(R.id.iv_parking_cars_bg);
      }
      else {
        return;
      }
    }
    if ("0".equals(cars)) {
      parkingCarsText.setVisibility(View.GONE);
      parkingCarsBg.setVisibility(View.GONE);
    }
    else {
      parkingCarsText.setVisibility(View.VISIBLE);
      parkingCarsBg.setVisibility(View.VISIBLE);
      parkingCarsText.setText(cars);
    }
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

  }

  /**
   * Taps are handled by the per-area listeners from bindClicks, not here.
   */
  @Override
  public void onClick(View v) {

  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.fragment_room_box, null);
    return rootView;
  }

  @Override
  public void onReload() {
  }
}
