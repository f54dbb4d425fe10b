/*
 * Pop-up list of resolution choices built from a list of RateBean entries. The constructor
 * inflates the layout, fills the list through a ResolutionAdapter and handles taps on rows. If a
 * listener has been registered with setListener, a tap posts a SwitchPixelBean on the default
 * EventBus and then passes the row index and that entry's name to the listener. The window closes
 * on every tap, with or without a listener.
 */
package com.dramerio.xview.xdialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dramerio.adapter.ResolutionAdapter;
import com.dramerio.entity.RateBean;
import com.dramerio.entity.SwitchPixelBean;
import com.dramerio.eventbus.EventBus;

import java.util.List;

import dramerio.lg.R;

public class ResolutionPopupWindow extends BasePopupWindow {
	
	public static int HIGH_DEFINITION = 0;
	public static int NORMAL_DEFINITION = 1;
	
	private OnDefinitionClickListener listener;
	private List<RateBean> rateBeanList;
	private Context mContext;
	private ListView listView;

	public ResolutionPopupWindow(Context context, int width, int height, final List<RateBean> rateBeanList) {
		super(LayoutInflater.from(context).inflate(R.layout.dialog_resolution, null), width, height);
		setAnimationStyle(R.style.Popup_Animation_Alpha);
		this.mContext = context;
		this.rateBeanList = rateBeanList;

	    // This needs listView to have been assigned through initViews before this point; if it has
	    // not, the call fails on a null reference.
	    listView.setAdapter(new ResolutionAdapter(mContext, rateBeanList));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if(listener != null){
					EventBus.getDefault().post(new SwitchPixelBean());
					// The adapter is built from this same list, so a row's position indexes the
					// matching RateBean.
					listener.onDefinitionClick(position, rateBeanList.get(position).name);
				}
				dismiss();
			}
		});
	}
	
	public void setListener(OnDefinitionClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void initViews() {
		listView = (ListView)findViewById(R.id.resolution_list);
	}

	@Override
	public void initEvents() {
		
	}

	@Override
	public void init() {
		
	}
	
	public interface OnDefinitionClickListener {
		public void onDefinitionClick(int position, String resolution);
	}

}
