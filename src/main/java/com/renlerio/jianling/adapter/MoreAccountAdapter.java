/*
 * Binds a list of stored accounts to list rows. getView parses each account's info string as JSON
 * and hands it to helpers that load the avatar, rebuild the certificate badge strip, colour the
 * name by its VIP flag and show the logged-in marker for the account whose uid matches the current
 * user. Rows are recycled through a ViewHolder kept in the view tag, so each helper overwrites or
 * clears what it sets.
 */
package com.renlerio.jianling.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.renlerio.database.Account;
import com.renlerio.jianling.Log;
import com.renlerio.jianling.R;
import com.renlerio.jianling.common.DipUtils;
import com.renlerio.jianling.common.UserManager;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MoreAccountAdapter extends BaseAdapter{

	private int normalUserColor;
	private int notLoggedColor;
	private Context context;
	private LayoutInflater inflater;
	private List<Account> accountArray;
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	/**
	 * Avatar options: the bitmap is stretched to the view's exact size with 5-pixel rounded
	 * corners, and the xsfx drawable stands in when the URI is empty or loading fails.
	 */
	DisplayImageOptions iconOption = new DisplayImageOptions.Builder().imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
			.showImageForEmptyUri(R.drawable.xsfx).showImageOnFail(R.drawable.xsfx).displayer(new RoundedBitmapDisplayer(5))	
			.build();
	public MoreAccountAdapter(Context context, List<Account> array){
		this.context = context;
		this.accountArray = array;
		inflater = LayoutInflater.from(context);
		normalUserColor = context.getResources().getColor(R.color.xiu_user_name);
		notLoggedColor = context.getResources().getColor(R.color.gray_color1);
	}
	@Override
	public int getCount() {
		return accountArray.size();
	}

	@Override
	public Account getItem(int position) {
		return accountArray.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		ViewHolder vh;
		if(v == null){
			vh = new ViewHolder();
			v = inflater.inflate(R.layout.more_account_adapter,null);
			
			vh.userIcon = (ImageView)v.findViewById(R.id.account_adapter_icon);
			vh.userName = (TextView)v.findViewById(R.id.account_adapter_name);
			vh.loggedTV = (TextView)v.findViewById(R.id.account_adapter_logged);
			vh.userCerLL =  (LinearLayout)v.findViewById(R.id.account_adapter_cerLL);
			v.setTag(vh);
		}else{
			vh=(ViewHolder) v.getTag();
		}
		
		try {
			Account account = getItem(position);
			// The info string must be JSON; if it does not parse, the exception is printed and the
			// view is returned without being rebound.
			JSONObject obj = new JSONObject(account.getInfo());
			// optString gives an empty string when there is no icon key, which makes the loader
			// show the placeholder from iconOption.
			ImageLoader.getInstance().displayImage(obj.optString("icon"), vh.userIcon,iconOption);
			loadCerPhoto(vh.userCerLL, obj);
			setUserName(vh.userName, obj);
			setLoggedTag(vh.loggedTV, account);
			Log.d("account_info", obj+"");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return v;
	}
	/**
	 * Shows the marker for the account whose uid equals the current user's uid and hides it (GONE)
	 * for the rest. Both branches are needed because a recycled row keeps the previous row's
	 * visibility, and TextUtils.equals counts two null uids as equal.
	 */
	private void setLoggedTag(TextView logTV,Account account){
		String uid = UserManager.getInstance(context).getUid();
		if(TextUtils.equals(uid, account.getuId())){
			if(logTV.getVisibility() == View.INVISIBLE|| logTV.getVisibility()==View.GONE){
				logTV.setVisibility(View.VISIBLE);
			}
			
			Log.d("==", "true");
		}else{
			if(logTV.getVisibility() == View.VISIBLE){
				logTV.setVisibility(View.GONE);
			}
			
			Log.d("==", "false");
		}
	}
	/**
	 * Clears the strip first, since a recycled row still holds the previous account's badges, then
	 * adds one 15dp square image with a 2dp left margin per cert entry, loaded from its ico URL. A
	 * missing cert key or bad entry throws JSONException, which is printed; badges added before
	 * that point stay.
	 */
	private void loadCerPhoto(LinearLayout ll,JSONObject obj){
		ll.removeAllViews();
		JSONArray cert;
		try {
			cert = obj.getJSONArray("cert");
			for (int i = 0; i < cert.length(); i++) {
				String url = cert.getJSONObject(i).getString("ico");
				ImageView certView = new ImageView(context);
				
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DipUtils.dip2px(15),DipUtils.dip2px(15));
				lp.setMargins(DipUtils.dip2px(2), 0, 0, 0);
				certView.setLayoutParams(lp);
				ImageLoader.getInstance().displayImage(url, certView, animateFirstListener);
				ll.addView(certView);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Falls back to a fixed name when username is absent. Only an isvip of "0", or no isvip key,
	 * keeps the normal colour; optString also turns a numeric 0 into "0", while any other value
	 * such as 1 paints the name red.
	 */
	private void setUserName(final TextView nameTV, JSONObject jsonobj) {
		nameTV.setText(jsonobj.optString("username", "德玛西亚"));
		String isVip = jsonobj.optString("isvip", "0");
		if (TextUtils.equals(isVip, "0"))
			nameTV.setTextColor(normalUserColor);
		else {
			nameTV.setTextColor(Color.RED);
			
		}
	}
	/**
	 * Fades an image in over 500 ms only on the first successful load of its URI. Later loads of
	 * the same URI, in any row or adapter instance, show without animation because the list of
	 * seen URIs is static.
	 */
	private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

		static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}

	}
	class ViewHolder{
		ImageView userIcon;
		TextView userName;
		TextView loggedTV;
		LinearLayout userCerLL;
		
	}
}
