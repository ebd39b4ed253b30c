/*
 * Shows the device status of a district's employees in a list beside a Google map, for the
 * district id and role ids passed in the launching intent. onCreate binds the views, attaches an
 * adapter to the shared devices_list, and starts a POST that fills that list from the server's
 * district_employee_status array. It also requests the map asynchronously. Once the map is ready,
 * tapping a row drops a single marker at that employee's position; tapping the marker opens a
 * detail dialog whose button opens VisitsActivity for that employee. Online and offline totals
 * come from the intent, and the fetched counts replace them only when both show "0".
 */
package com.talvivex.agriculture.activity.dashboard.Tracking;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.talvivex.agriculture.AppController;
import com.talvivex.agriculture.R;
import com.talvivex.agriculture.activity.BaseActivity;
import com.talvivex.agriculture.activity.dashboard.VisitsActivity;
import com.talvivex.agriculture.adapter.DeviceStatusDetailAdapter;
import com.talvivex.agriculture.model.DeviceStatus;
import com.talvivex.agriculture.utils.Constant;
import com.talvivex.agriculture.utils.Util;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EmployeeTrackingDetail  extends BaseActivity implements OnMapReadyCallback {
	private String TAG = "emptrackdetActlog";
	private GoogleMap mMap;
	/**
	 * Read from the "passed_id" extra, -1 when the extra is absent, and sent as the district_id
	 * request parameter.
	 */
	int district_id;
	/**
	 * Overwritten in onCreate from the "role_str" extra, so it becomes null when that extra is
	 * missing; it is sent unchanged as role_id.
	 */
	String role_str = "";
	/**
	 * The adapter is built over this same list instance, the fetch callbacks append to it, and the
	 * click handler indexes it by adapter position, so it must not be replaced with a new list.
	 */
	List<DeviceStatus> devices_list = new ArrayList<>();
	DeviceStatusDetailAdapter adapter;
	RecyclerView rv;
	TextView tv_online,tv_offline;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_employee_tracking_detail);

		district_id = getIntent().getIntExtra("passed_id", -1);
		setTitle(getIntent().getStringExtra("passed_type"));
		role_str = getIntent().getStringExtra("role_str");

		rv = (RecyclerView) findViewById(R.id.id_employee_status);
		tv_online = (TextView) findViewById(R.id.tv_online);
		tv_offline = (TextView) findViewById(R.id.tv_offline);
		// Missing extras default to -1, which displays "-1" and so keeps the fetched counts from
		// replacing these values later.
		tv_online.setText(getIntent().getIntExtra("online", -1)+"");
		tv_offline.setText(getIntent().getIntExtra("offline", -1)+"");
		// The adapter is created here but attached to rv only after a successful response, so
		// nothing is listed until then.
		setRecycler();
		Util.logMessage("emptrackActlog"," =  "+role_str+""+(role_str == null));
		fetchRoleEmployeesStatus(district_id, role_str);

		SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
				.findFragmentById(R.id.map);
		// mMap stays null until onMapReady runs, and row clicks before that only show the "Map not
		// loaded!" toast.
		mapFragment.getMapAsync(this);
	}

	@Override
	public void onMapReady(GoogleMap googleMap) {
		mMap = googleMap;
	}
	private void setRecycler() {
		rv.setLayoutManager(new LinearLayoutManager(rv.getContext()));
		adapter = new DeviceStatusDetailAdapter(devices_list);
		adapter.setItemClickListener(new DeviceStatusDetailAdapter.ItemClickListener() {
			@Override
			public void onItemClick(View view, final int position) {
				if (mMap == null) {
					Toast.makeText(EmployeeTrackingDetail.this, "Map not loaded!", Toast.LENGTH_SHORT).show();
				} else {
					// Clearing removes the previously selected employee's marker, so at most one
					// marker is on the map.
					mMap.clear();
					// A latitude of exactly 0 is taken to mean the device has no location, so such
					// rows show the GPS-disabled toast instead of a marker.
					if (devices_list.get(position).getLat() != 0) {

						// dev is captured by the marker and button listeners below, so the dialog
						// always describes the row tapped most recently.
						final DeviceStatus dev = devices_list.get(position);
						LatLng sydney = new LatLng(devices_list.get(position).getLat(), devices_list.get(position).getLon());
						mMap.addMarker(new MarkerOptions().position(sydney).title(devices_list.get(position).getUser_title()));
						mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(sydney, 12));
						// The marker listener is replaced on each row click, and because the map
						// was cleared first it only ever fires for the current marker.
						mMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
							@Override
							public boolean onMarkerClick(Marker marker) {

								//show dialog
								final Dialog dialog = new Dialog(EmployeeTrackingDetail.this);
								dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

								// setting custom layout to dialog
								dialog.setContentView(R.layout.marker_dialog_detail);
								dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

								WindowManager.LayoutParams wmlp = dialog.getWindow()
										.getAttributes();
								wmlp.windowAnimations = R.style.PauseDialogAnimation;

								// The default dialog background is made transparent so that only
								// the custom layout is drawn.
								dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

								CircleImageView userImage = (CircleImageView) dialog.findViewById(R.id.civ_user_image);
								ImageLoader imageLoader = AppController.getInstance().getImageLoader();
								userImage.setImageUrl(Constant.images_assets_url + dev.getUser_image(), imageLoader);

								Button activity = (Button) dialog.findViewById(R.id.btn_activity);
								TextView tv_title = (TextView) dialog.findViewById(R.id.tv_user_title);
								TextView tv_des = (TextView) dialog.findViewById(R.id.tv_user_designation);
								TextView tv_num = (TextView) dialog.findViewById(R.id.tv_number);
								TextView tv_status = (TextView) dialog.findViewById(R.id.tv_status);
								TextView tv_gps = (TextView) dialog.findViewById(R.id.tv_gps);
								TextView tv_app = (TextView) dialog.findViewById(R.id.tv_version);
								TextView tv_last = (TextView) dialog.findViewById(R.id.tv_last_seen);
								TextView tv_address = (TextView) dialog.findViewById(R.id.tv_address);

								activity.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										Intent intent = new Intent(EmployeeTrackingDetail.this, VisitsActivity.class);
										// The employee's user id goes in passed_id, the district
										// id in user_json, and passed_higher_ups is always true.
										intent.putExtra("passed_id", dev.getUser_id());
										intent.putExtra("user_json", dev.getDistrict_id());
										intent.putExtra("passed_higher_ups", true);
										// passed_type false is added only when the signed-in
										// user's role id equals Constant.role_dda; otherwise that
										// extra is left unset.
										if (mUser.getRole_id() == Constant.role_dda)
											intent.putExtra("passed_type", false);
										startActivity(intent);
									}
								});
								tv_title.setText(dev.getUser_title());
								tv_des.setText(dev.getRole_title());
								tv_num.setText(dev.getUser_mobile_number());
								tv_status.setText("Status: "+ dev.getUser_status());
								tv_gps.setText("GPS: "+dev.getGps_status());
								tv_app.setText("App Version: "+dev.getApp_version());
								// online_status carries the last-seen timestamp, which
								// getFormatedDate reformats or returns unchanged if it does not
								// match the expected pattern.
								tv_last.setText("Last Seen: "+ getFormatedDate(dev.getOnline_status()));
								tv_address.setText("Address:\n"+dev.getAddress());

								// show dialog on screen
								dialog.show();
								// Returning true consumes the click, so the map skips its default
								// marker behaviour of opening an info window and centring the
								// camera.
								return true;
							}
						});
					} else {
						Toast.makeText(EmployeeTrackingDetail.this, "GPS of this user is disabled!", Toast.LENGTH_SHORT).show();
					}

				}
			}
		});
	}

	/**
	 * Parses the timestamp with the pattern below and builds "hour:minute AM/PM  day month year",
	 * using the month's full name in the default locale. If parsing fails, the stack trace is
	 * printed and the input string is returned unchanged.
	 */
	private String getFormatedDate(String str){
		String dateInString = str;
		String pattern = "yyyy-MM-dd H:mm:ss";
		SimpleDateFormat df = new SimpleDateFormat(pattern);

		try {
			Date date = df.parse(str);
			Calendar c = Calendar.getInstance();
			c.setTime(date);
			// Calendar.HOUR is 0 to 11, so hour 0 is shown as 12 (12:05 PM gives "12:5 PM"); minutes
			// are not padded, giving "3:7" for 3:07, while only the day goes through Util.pad.
			int hour12hrs = c.get(Calendar.HOUR) == 0 ? 12 : c.get(Calendar.HOUR);
			int min = c.get(Calendar.MINUTE);
			int am_pm_int = c.get(Calendar.AM_PM);
			String am_pm;
			// Calendar.AM_PM is 1 for PM and 0 for AM.
			if (am_pm_int == 1){
				am_pm = "PM";
			}else am_pm = "AM";
			int day = c.get(Calendar.DATE);
			final String month = c.getDisplayName(Calendar.MONTH, Calendar.LONG,
					Locale.getDefault());
			int year = c.get(Calendar.YEAR);
			// Two spaces separate the time from the date; for example, 14:07 starts the result
			// with "2:7 PM" before the day, month and year.
			dateInString = hour12hrs+":"+min+" "+am_pm+"  "+Util.pad(day)+" "+month+" "+year;
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return dateInString;
	}

	/**
	 * Posts to the district status URL with district_id appended to the path and only the common
	 * Util.getParams() body, then appends each entry to devices_list. Unlike
	 * fetchRoleEmployeesStatus, it leaves the online and offline counts untouched.
	 */
	private void fetchEmployeesStatus() {
		Util.logMessage(TAG, "role null " + Constant.district_employee_status_url + district_id);
		StringRequest strReq = new StringRequest(Request.Method.POST, Constant.district_employee_status_url + district_id, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				Util.logMessage(TAG, response);
				try {
					JSONObject jsonObject = new JSONObject(response);

					// A response with success false is silently ignored, leaving the list empty
					// and the adapter unattached.
					if (jsonObject.getBoolean("success")) {

						DeviceStatus device_status;
						JSONArray arr_json = jsonObject.getJSONArray("district_employee_status");
						for (int i = 0; i < arr_json.length(); i++) {
							jsonObject = arr_json.getJSONObject(i);


							device_status = new DeviceStatus(jsonObject.getInt("user_id"),
									jsonObject.getString("role_title"),
									jsonObject.getString("user_image"),
									jsonObject.getString("user_title"),
									jsonObject.getString("user_mobile_number"),
									jsonObject.getDouble("lat"),
									jsonObject.getDouble("lon"),
									jsonObject.getString("app_version"),
									jsonObject.getString("online_status"),
									jsonObject.getString("last_address"),
									jsonObject.getString("user_status"),
									jsonObject.getString("gps_status")
							);

							devices_list.add(device_status);
						}
						// Attaching the adapter only after the loop makes the whole parsed list
						// appear at once.
						rv.setAdapter(adapter);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(EmployeeTrackingDetail.this, "JSON parse error", Toast.LENGTH_SHORT).show();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				VolleyLog.d(TAG, "Error: " + error.getMessage() + "   ***");
			}
		}) {

			/**
			 * Passing the request parameters
			 */
			@Override
			protected Map<String, String> getParams() {
				return Util.getParams();
			}
		}; AppController.getInstance().addToRequestQueue(strReq);

	}
	
	/**
	 * Adds district_id and role_id to the common Util.getParams() map and posts them through
	 * AppController.requestData to the role-filtered status URL. Parsed rows are appended to
	 * devices_list without clearing it, and each row is counted as online or offline.
	 */
	private void fetchRoleEmployeesStatus(int disId, String roleIds) {
		Util.logMessage(TAG, "disId = " + disId + "str  =  " + roleIds);
		Util.logMessage(TAG, Constant.role_district_employee_status_url);
		Map<String, String> params = Util.getParams();
		params.put("district_id", disId+"");
		params.put("role_id", roleIds);

		AppController.getInstance().requestData(Request.Method.POST, Constant.role_district_employee_status_url, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				Util.logMessage(TAG, response);
				try {
					JSONObject jsonObject = new JSONObject(response);

					if (jsonObject.getBoolean("success")) {

						DeviceStatus device_status;

						JSONArray arr_json = jsonObject.getJSONArray("district_employee_status");
						int online_count = 0, offline_count = 0;
						for (int i = 0; i < arr_json.length(); i++) {
							jsonObject = arr_json.getJSONObject(i);


							// Each key is read with a getter that throws if the key is missing or
							// has the wrong type, so one malformed entry ends the loop with the
							// parse-error toast. Entries parsed before it stay in devices_list,
							// but the adapter is not attached.
							device_status = new DeviceStatus(jsonObject.getInt("user_id"),
									jsonObject.getString("role_title"),
									jsonObject.getString("user_image"),
									jsonObject.getString("user_title"),
									jsonObject.getString("user_mobile_number"),
									jsonObject.getDouble("lat"),
									jsonObject.getDouble("lon"),
									jsonObject.getString("app_version"),
									jsonObject.getString("online_status"),
									jsonObject.getString("last_address"),
									jsonObject.getString("user_status"),
									jsonObject.getString("gps_status")
							);

							devices_list.add(device_status);
							// Any status containing "online" in any letter case counts as online;
							// everything else, including an empty status, counts as offline.
							if(device_status.getUser_status().toLowerCase().contains("online")){
								++online_count;
							}else ++offline_count;

						}
						// The fetched totals replace the intent values only when both views read
						// "0".
						if(tv_online.getText().equals("0")&&tv_offline.getText().equals("0")) {
							tv_online.setText(online_count + "");
							tv_offline.setText(offline_count + "");
						}
						rv.setAdapter(adapter);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(EmployeeTrackingDetail.this, "JSON parse error", Toast.LENGTH_SHORT).show();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// Network errors are only logged; the user sees no message and the list stays
				// empty.
				VolleyLog.d(TAG, "Error: " + error.getMessage() + "   ***");
			}
		}, params);

	}

	@Override
	protected boolean useHomeButton() {
		return false;
	}

}
