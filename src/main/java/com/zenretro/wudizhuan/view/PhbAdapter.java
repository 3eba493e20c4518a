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

/**
 * Renders ranking rows from the activity's dataList; getItem and getItemId return placeholders.
 */
class PhbAdapter extends BaseAdapter {
  final PhbActivity activity;

  PhbAdapter(PhbActivity a) {
    activity = a;
  }

  @Override
  public int getCount() {
    return activity.dataList.size();
  }

  @Override
  public Object getItem(int arg0) {
    return null;
  }

  @Override
  public long getItemId(int arg0) {
    return 0;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    if(convertView == null)
    {
      // Rows are inflated once and reused; reused views keep old content until each field below is
      // set again.
      convertView = LayoutInflater.from(activity.mContext).inflate(R.layout.activity_phb_item, null);
    }
    // An empty list or null entry returns the view unchanged, possibly still showing a recycled
    // row.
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
      // A missing avatar URL uses the shared default bitmap instead of loading, so a reused view
      // never keeps another user's image.
      if(imgUrl.equals(""))
      {
        ((ImageView)convertView.findViewById(R.id.headImg)).setImageBitmap(PhbActivity.defaultBitmap);
      }
      else
      {
        ImageUtils.loadListImage(activity.mContext, PhbActivity.imageCache, activity.listView, imgUrl, convertView, R.id.headImg, R.drawable.default_head);
      }

      // 用户名
      String str1 = activity.dataList.get(position).containsKey("username") ? String.valueOf(activity.dataList.get(position).get("username")) : "";
      ((TextView)convertView.findViewById(R.id.textView31)).setText(Html.fromHtml(str1));

      // 次数
      TextView str2 = (TextView)convertView.findViewById(R.id.textView32);
      // A missing "i" value gives an empty string, which hides the count view (8 is GONE, 0 is
      // VISIBLE).
      String str3 = activity.dataList.get(position).containsKey("i") ? String.valueOf(activity.dataList.get(position).get("i")) : "";
      str2.setText(str3);
      if(str3.equals(""))
      {
        str2.setVisibility(8);
      }
      else
      {
        str2.setVisibility(0);
      }

      // 头衔
      String str4 = activity.dataList.get(position).containsKey("remark") ? String.valueOf(activity.dataList.get(position).get("remark")) : "";
      ((TextView)convertView.findViewById(R.id.phbTouxian)).setText(Html.fromHtml(str4));
    } catch (Exception e) {
      // Any failure while binding a row switches the whole screen to the empty state.
      activity.showEmpty();
    }

    return convertView;
  }
}
