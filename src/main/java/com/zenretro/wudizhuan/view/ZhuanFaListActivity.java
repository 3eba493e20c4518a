/*
 * One-column list of forwarding articles for one category. categoryId comes from the id extra
 * (default 99) and is sent with page and pagesize in fetchData. onLoad resets four tab labels to
 * the unselected style. For categories 105 and 100 it then hides the order and output views and
 * sets a title; otherwise it highlights the tab_<id> label found by reflection. bindItem fills
 * each row and records pinned rows in topPositions, which decides whether the next row shows its
 * gray separator. Clicking a row opens ZhuanFaActivity with its detail_url.
 */
package com.zenretro.wudizhuan.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zenretro.wudizhuan.R;
import com.zenretro.wudizhuan.net.RequestParams;
import com.zenretro.wudizhuan.utils.ImageUtils;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 转发文章列表：此页只展示列表
 * */
@SuppressLint({ "HandlerLeak", "SimpleDateFormat" })
public class ZhuanFaListActivity extends GridViewBaseActivity {
    // Request category and tab selector; replaced by the id extra in onLoad when present.
    private String categoryId = "99";
    // Positions of rows whose top field is "1", appended as rows are bound. Entries are never
    // removed in this class, and a rebound row is added again, so duplicates can appear.
    public List<Integer> topPositions = new LinkedList<Integer>();
    Handler handler = new ZhuanFaListHandler(this);
    
	@Override
	public int getColumnCount() {
		return 1;
	}

	// 加载网络数据
    @Override
    public Map<String, String> fetchData(int pageIndex, int pageSize) {
    	Map<String, String> params = RequestParams.buildActParams(mContext, "zhuanfa");
    	params.put("cate_id", categoryId);
		params.put("page", String.valueOf(pageIndex));
		params.put("pagesize", String.valueOf(pageSize));
    	return params;
    }

    @Override
    public void bindItem(int position, View container) {
        try {
        	// Checks the row above: if row 0 is pinned and already bound, row 1 hides its
        	// separator. This depends on the previous row being bound before this one.
        	if (topPositions.contains(position - 1)) {
        		container.findViewById(R.id.gray_seperator).setVisibility(View.GONE);
        	} else {
        		container.findViewById(R.id.gray_seperator).setVisibility(View.VISIBLE);
        	}
        	
        	HashMap<String, Object> data = dataList.get(position);
        	// An empty row map stops binding after the separator is set, leaving the rest of the
        	// view as it was.
        	if (data.size() < 1) {
				return;
			}
        	
        	ImageUtils.loadGridImageFromCache(mContext, imageCache, gridView, 
            		String.valueOf(dataList.get(position).get("zf_images")), container, R.id.img, 
					R.drawable.loading_small);
			setText(container, R.id.item_title, String.valueOf(data.get("zf_name")));			
			setText(container, R.id.danjia, "阅读单价：<font color='#fb0410'>" + data.get("zf_danjia") + "</font>");
			// 如果标题有【高价】的标识，显示 "剩余份数"
			if (String.valueOf(data.get("zf_name")).indexOf("[高价]") >= 0) {
				setText(container, R.id.count, "剩余份数：<font color='#fb0410'>" + data.get("zf_count_sy") + "</font>");
			} else {
				setText(container, R.id.count, "阅读量：" + data.get("zf_click"));
			}
			
			// 如果是置顶数据
			if (data.containsKey("top") && String.valueOf(data.get("top")).equals("1")) {
				// 记录当前节点为置顶节点
				topPositions.add(position);
				// Only pinned rows show the explain view with a click listener; the else branch
				// hides it, so a view that earlier showed a pinned row does not keep it.
				container.findViewById(R.id.explain).setOnClickListener(new ZhuanFaListTab105Listener(this));
				container.findViewById(R.id.explain).setVisibility(View.VISIBLE);
			} else {
				container.findViewById(R.id.explain).setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
    
    @Override
    public void onItemClick(AdapterView<?> adapterView, View container, int position, long row) {
    	try {
			HashMap<String, Object> data = dataList.get(position);
			Intent intent = new Intent(mContext, ZhuanFaActivity.class);
			// ZhuanFaActivity loads this url directly because the url extra is present.
			intent.putExtra("url", String.valueOf(data.get("detail_url")));
			startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
    
    @Override
    public void onDataLoaded(boolean hasData) {
    	// 正常加载了数据
    	if (hasData) {
    		// Message 1 signals data; 2 signals no data, also sent by onEmpty.
    		handler.sendEmptyMessage(1);
		} else {
			setGoneVisibility(R.id.keyword_layout, R.id.subscribe_layout);
			
			handler.sendEmptyMessage(2);
		}
    }
    
    @Override
	public int getSpacing() {
		return 0;
	}

	@Override
	public void onEmpty() {
		setGoneVisibility(R.id.subscribe_layout, R.id.keyword_layout);
        // The reload listener is reattached on every onEmpty call.
        findViewById(R.id.reload).setOnClickListener(new ZhuanFaListRefreshListener(this));
		handler.sendEmptyMessage(2);
	}
	
    @Override
    protected void onLoad(Bundle state) {
    	try {
	    	// 获取跳转过来时的标识
	    	if (getIntent().hasExtra("id")) {
	    		categoryId = getIntent().getStringExtra("id");
			}
	    	
			TextView tab99Txt = (TextView) findViewById(R.id.tab_99);
			// 重置文字颜色 
			tab99Txt.setTextColor(getResources().getColor(R.color.blue));
			// 重置文字背景
			tab99Txt.setBackgroundResource(0);
			
			// 重置文字颜色 
			TextView tab101Txt = (TextView) findViewById(R.id.tab_101);
			tab101Txt.setTextColor(getResources().getColor(R.color.blue));
			// 重置文字背景
			tab101Txt.setBackgroundResource(0);
			
			// 重置文字颜色 
			TextView tab102Txt = (TextView) findViewById(R.id.tab_102);
			tab102Txt.setTextColor(getResources().getColor(R.color.blue));
			// 重置文字背景
			tab102Txt.setBackgroundResource(0);
			
			// 重置文字颜色 
			TextView tab104Txt = (TextView) findViewById(R.id.tab_104);
			tab104Txt.setTextColor(getResources().getColor(R.color.blue));
			// 重置文字背景
			tab104Txt.setBackgroundResource(0);
			
        	
	    	// 按分类设置标题或选中的标签
	    	if (categoryId.equals("105")) {
	    		// Categories 105 and 100 have no tab of their own; they hide the order and out_put
	    		// views and set a title instead.
	    		setGone(new int[]{R.id.order, R.id.out_put});
	    		setText(R.id.title, "高价文章");
	    	} else if (categoryId.equals("100")) {
	    		setGone(new int[]{R.id.order, R.id.out_put});
	    		setText(R.id.title, "我的转发");
			} else {
				// Any other category looks up R.id.tab_<categoryId> by reflection, so 101 gives
				// tab_101. An id with no such field throws, and the catch then skips all remaining
				// listener setup, including the close button.
				TextView currentTxt = 
						(TextView)findViewById(
								R.id.class.getDeclaredField("tab_" + categoryId).getInt(null));
				
				// 设置文字颜色 
				currentTxt.setTextColor(getResources().getColor(R.color.white));
				// 设置文字背景
				currentTxt.setBackgroundResource(R.drawable.navigation_bg_euxine_selected);
	    		// The order view is made visible only for categories that have a tab.
	    		setVisibility(new int[]{R.id.order});
			}
	    	
	        findViewById(R.id.close_btn).setOnClickListener(new ZhuanFaListCloseListener(this));
	        findViewById(R.id.tab_99).setOnClickListener(new ZhuanFaListTab99Listener(this));
	        findViewById(R.id.out_put).setOnClickListener(new ZhuanFaListTab100Listener(this));
	        findViewById(R.id.tab_101).setOnClickListener(new ZhuanFaListTab101Listener(this));
	        findViewById(R.id.tab_102).setOnClickListener(new ZhuanFaListTab102Listener(this));
	        findViewById(R.id.tab_104).setOnClickListener(new ZhuanFaListTab104Listener(this));
	        
    	} catch (Exception e) {
    		e.printStackTrace();
		}

    }
   
    /**
     * 加载视图
     * */
    @Override
    protected void onLoadContentView() {
    	this.setContentView(R.layout.zhuanfa_list);
    	this.setContainerId(R.id.list);
		this.setItemLayoutId(R.layout.zhuanfa_item);
    }
}
