package com.zenretro.wudizhuan.pulltorefresh;

import android.content.Context;
import android.database.DataSetObserver;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * A GridView with header rows above the items and a footer row below them that tells the paging
 * state. A header or the footer takes a whole row (its other cells are empty views); positions
 * handed to the item click listener count the adapter's items only.
 */
public class HeaderGridView extends GridView 
{
	/** Footer texts by state: 0 hidden, 1 more to load, 2 no more data, 3 load failed. */
	private static final String[] FOOTER_TEXTS = { "", "正在加载更多...", "已无更多数据", "加载失败，滑动重试" };

	private final ArrayList<View> headerRows = new ArrayList<View>();
	private final ArrayList<Object> headerData = new ArrayList<Object>();
	private final ArrayList<Boolean> headerSelectable = new ArrayList<Boolean>();
	private final TextView footerView;
	private final View footerRow;
	private int footerState = 0;
	private int columns = 1;
	private RowAdapter rowAdapter;

	public HeaderGridView(Context context) 
	{
		super(context);
		footerView = new TextView(context);
		footerView.setGravity(Gravity.CENTER);
		int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
		footerView.setPadding(padding, padding, padding, padding);
		footerRow = wrapRow(footerView);
	}

	/** The column count the header and footer rows span; below 1 counts as 1. */
	public void setColumns(int columns) 
	{
		this.columns = Math.max(1, columns);
		notifyRows();
	}

	/** Adds a header row; isSelectable false makes it ignore taps. Call before setAdapter. */
	public void addHeaderView(View view, Object data, boolean isSelectable) 
	{
		headerRows.add(wrapRow(view));
		headerData.add(data);
		headerSelectable.add(isSelectable);
		notifyRows();
	}

	/** Shows the footer in a state with its default text (0 hides it). */
	public void setFooterState(int state) 
	{
		setFooterText(state, FOOTER_TEXTS[state]);
	}

	/** Shows the footer in a state with the given text, read as HTML. */
	public void setFooterText(int state, String text) 
	{
		boolean shownChanged = (footerState == 0) != (state == 0);
		footerState = state;
		footerView.setText(Html.fromHtml(text));
		// The row count changes only when the footer shows or hides.
		if (shownChanged) 
		{
			notifyRows();
		}
	}

	@Override
	public void setAdapter(ListAdapter adapter) 
	{
		rowAdapter = new RowAdapter(adapter);
		super.setAdapter(rowAdapter);
	}

	@Override
	public boolean performItemClick(View view, int position, long id) 
	{
		return super.performItemClick(view, position - headerRows.size() * columns, id);
	}

	int getDataCount() 
	{
		return rowAdapter == null ? 0 : rowAdapter.inner.getCount();
	}

	private void notifyRows() 
	{
		if (rowAdapter != null) 
		{
			rowAdapter.notifyDataSetChanged();
		}
	}

	/** A frame that measures to the grid's full inner width, whatever its cell's width. */
	private View wrapRow(View view) 
	{
		FrameLayout row = new FrameLayout(getContext()) 
		{
			@Override
			protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) 
			{
				int width = HeaderGridView.this.getMeasuredWidth() - HeaderGridView.this.getPaddingLeft()
						- HeaderGridView.this.getPaddingRight();
				if (width > 0) 
				{
					widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
				}
				super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			}
		};
		row.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT));
		return row;
	}

	/** Lays out header rows, the items (last row padded with empty cells), then the footer row. */
	private class RowAdapter extends BaseAdapter 
	{
		final ListAdapter inner;

		RowAdapter(ListAdapter inner) 
		{
			this.inner = inner;
			inner.registerDataSetObserver(new DataSetObserver() 
			{
				@Override
				public void onChanged() 
				{
					notifyDataSetChanged();
				}

				@Override
				public void onInvalidated() 
				{
					notifyDataSetInvalidated();
				}
			});
		}

		private int headerCells() 
		{
			return headerRows.size() * columns;
		}

		private int dataCells() 
		{
			return (inner.getCount() + columns - 1) / columns * columns;
		}

		/** The header or footer row at this position, null for an item or an empty cell. */
		private View rowAt(int position) 
		{
			if (position < headerCells()) 
			{
				return position % columns == 0 ? headerRows.get(position / columns) : null;
			}
			return position == headerCells() + dataCells() ? footerRow : null;
		}

		private int dataPosition(int position) 
		{
			int p = position - headerCells();
			return p >= 0 && p < inner.getCount() ? p : -1;
		}

		@Override
		public int getCount() 
		{
			return headerCells() + dataCells() + (footerState != 0 ? columns : 0);
		}

		@Override
		public Object getItem(int position) 
		{
			int p = dataPosition(position);
			if (p >= 0) 
			{
				return inner.getItem(p);
			}
			return position < headerCells() ? headerData.get(position / columns) : null;
		}

		@Override
		public long getItemId(int position) 
		{
			int p = dataPosition(position);
			return p >= 0 ? inner.getItemId(p) : -1L;
		}

		@Override
		public boolean hasStableIds() 
		{
			return inner.hasStableIds();
		}

		@Override
		public boolean areAllItemsEnabled() 
		{
			return false;
		}

		@Override
		public boolean isEnabled(int position) 
		{
			int p = dataPosition(position);
			if (p >= 0) 
			{
				return inner.isEnabled(p);
			}
			return position < headerCells() && position % columns == 0 && headerSelectable.get(position / columns);
		}

		@Override
		public int getViewTypeCount() 
		{
			return inner.getViewTypeCount() + 1;
		}

		@Override
		public int getItemViewType(int position) 
		{
			int p = dataPosition(position);
			if (p >= 0) 
			{
				return inner.getItemViewType(p);
			}
			// Header and footer rows are never recycled; empty cells share the last type.
			return rowAt(position) != null ? AdapterView.ITEM_VIEW_TYPE_HEADER_OR_FOOTER : inner.getViewTypeCount();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) 
		{
			int p = dataPosition(position);
			if (p >= 0) 
			{
				return inner.getView(p, convertView, parent);
			}
			View row = rowAt(position);
			if (row != null) 
			{
				return row;
			}
			View empty = convertView != null ? convertView : new View(getContext());
			empty.setVisibility(View.INVISIBLE);
			return empty;
		}
	}
}
