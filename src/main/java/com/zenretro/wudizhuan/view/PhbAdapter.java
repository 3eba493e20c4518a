/*
 * Fills each ranking row from PhbActivity.dataList, a list of maps, with an avatar, username,
 * count and title text. The row count comes straight from dataList, so PhbLoadTask appending rows
 * and then calling notifyDataSetChanged is what grows the list. Rows reuse convertView and inflate
 * the item layout only when none is passed.
 */
package com.zenretro.wudizhuan.view;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenretro.wudizhuan.R;
import com.zenretro.wudizhuan.utils.ImageUtils;

class PhbAdapter extends BaseAdapter {
  final PhbActivity activity;

  PhbAdapter(PhbActivity act) {
    activity = act;
  }

  @Override
  public int getCount() {
    return activity.dataList.size();
  }

  @Override
  public Object getItem(int position) {
    // getItem and getItemId return no real data (null and 0); rows are read from dataList directly
    // in getView.
    return null;
  }

  @Override
  public long getItemId(int position) {
    return 0;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    if(convertView == null)
    {
      convertView = LayoutInflater.from(activity.mContext).inflate(R.layout.activity_phb_item, null);
    }
    // An empty list or a null entry returns the row as inflated, or as recycled with the earlier
    // row's content still set.
    if(activity.dataList.size() == 0)
    {
      return convertView;
    }
    if(activity.dataList.get(position) == null)
    {
      return convertView;
    }

    try {
      // 头像图片
      String imgUrl = activity.dataList.get(position).containsKey("figureurl_qq") ? String.valueOf(activity.dataList.get(position).get("figureurl_qq")) : "";
      // A missing figureurl_qq key or an empty value shows the shared defaultBitmap; otherwise
      // ImageUtils loads the URL using the shared imageCache and the default_head drawable.
      if(imgUrl.equals(""))
      {
        ((ImageView)convertView.findViewById(R.id.headImg)).setImageBitmap(PhbActivity.defaultBitmap);
      }
      else
      {
        ImageUtils.loadListImage(activity.mContext, PhbActivity.imageCache, activity.listView, imgUrl, convertView, R.id.headImg, R.drawable.default_head);
      }

      // 用户名
      String username = activity.dataList.get(position).containsKey("username") ? String.valueOf(activity.dataList.get(position).get("username")) : "";
      ((TextView)convertView.findViewById(R.id.textView31)).setText(Html.fromHtml(username));

      // 次数
      TextView countView = (TextView)convertView.findViewById(R.id.textView32);
      // A missing "i" value gives an empty string, which hides the count view.
      String count = activity.dataList.get(position).containsKey("i") ? String.valueOf(activity.dataList.get(position).get("i")) : "";
      countView.setText(count);
      if(count.equals(""))
      {
        countView.setVisibility(View.GONE);
      }
      else
      {
        countView.setVisibility(View.VISIBLE);
      }

      // 头衔
      String touxian = activity.dataList.get(position).containsKey("remark") ? String.valueOf(activity.dataList.get(position).get("remark")) : "";
      ((TextView)convertView.findViewById(R.id.phbTouxian)).setText(Html.fromHtml(touxian));
    } catch (Exception e) {
      // Any exception while binding a row switches the whole screen to its empty state, but the
      // row view is still returned.
      activity.showEmpty();
    }

    return convertView;
  }
}
