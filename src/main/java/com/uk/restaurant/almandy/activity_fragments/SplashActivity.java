/*
 * Starts the app: onCreate builds a Retrofit client for AppConfig.baseUrl, records the installed
 * version name in currentVersion, then calls loadAppConfig, which needs retrofit already built.
 * When the config reply has status "0" and maintenance "0", store settings are copied into static
 * AppConfig fields and HomeActivity opens. Maintenance other than "0" shows the maintenance
 * dialog. Any other status shows the update dialog, which compares the server's latest version
 * with currentVersion. An empty reply or a network error shows a toast and closes the splash.
 */
package com.uk.restaurant.almandy.activity_fragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.restaurant.app.data.api.ApiService;
import com.restaurant.app.data.database.CartHelper;
import com.restaurant.app.data.model.ApiResponse;

import com.uk.restaurant.almandy.R;
import com.uk.restaurant.almandy.utill.AppConfig;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class SplashActivity extends AppCompatActivity {
    private static final String TAG = SplashActivity.class.getSimpleName();
    /**
     * Static so showUpdateDialog can read it; filled in onCreate from the package version name and
     * stays "" if that lookup fails.
     */
    public static String currentVersion="";
    String versionName;
    Retrofit retrofit;


    private void loadAppConfig() {
        // Dereferences retrofit, so this must only run after onCreate has built it.
        ApiService apiService = retrofit.create(ApiService.class);
        Call<ApiResponse> call = apiService.getConfig();
        // The request runs asynchronously; Retrofit on Android delivers these callbacks on the
        // main thread, so they may start activities and show dialogs directly.
        call.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                Log.d(TAG, "response:" + new Gson().toJson(response.body()));
                // A null body, such as from a non-2xx reply, is handled as a failed request.
                if (response.body() != null) {
                    if (response.body().getStatus().equals("0")) {

                        // Within status "0", maintenance "0" means the shop is open; any other
                        // value blocks entry with the maintenance dialog.
                        if (response.body().getMaintenance().equals("0")) {
                            AppConfig.storeName = response.body().getStoreName();
                            AppConfig.currency = response.body().getCurrency();
                            AppConfig.currency = response.body().getCurrency();
                            response.body().refreshVersion();
                            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                            // Defaults to "" when no address is saved, so an empty string below
                            // means the user is treated as logged out.
                            String user = sharedPreferences.getString("Address", "");
                            AppConfig.shopAddress =response.body().getShopAddress();
                            AppConfig.email =response.body().getEmail();
                            AppConfig.phone =response.body().getPhone();
                            response.body().fetchSettings();
                            AppConfig.minOrder = response.body().getMinOrder();
                            AppConfig.updateUrl = response.body().getUpdateUrl().toString();
                            // Mode "1" uses the delivery time and leaves deliveryEnabled as it is;
                            // any other value turns delivery off and shows the collection time in
                            // deliveryTime instead.
                            if(response.body().getDeliveryMode().equals("1")){
                                AppConfig.deliveryTime = response.body().getDeliveryTime();
                            }
                            else{
                                AppConfig.deliveryEnabled = false;
                                AppConfig.deliveryTime = response.body().getCollectionTime();
                            }
                            // Both branches open HomeActivity; only loggedIn and the stored
                            // address differ.
                            if (user.length()==0){
                                AppConfig.loggedIn=false;
                                startActivity(new Intent(getApplicationContext(), HomeActivity.class));

                            }else {
                                AppConfig.address=user;
                                AppConfig.loggedIn=true;
                                startActivity(new Intent(getApplicationContext(), HomeActivity.class));
                            }
                            // Finishing removes the splash from the back stack, so Back from
                            // HomeActivity does not return here.
                            finish();

                        }
                        else{
                            // The splash stays open behind this dialog, and cancelling the dialog
                            // does not finish it.
                            showMaintenanceDialog();
                        }
                    }else {
                        // Any other status asks the user to update the app
                        if(response.body().getMaintenance().equals("0")){
                            String latestVersion= response.body().getLatestVersion();
                            String updateUrl = response.body().getUpdateUrl().toString();
                            AppConfig.updateUrl=response.body().getUpdateUrl().toString();
                            showUpdateDialog(latestVersion,updateUrl);
                        }
                        else{
                            showMaintenanceDialog();
                        }

                    }
                } else {
                    // Passes a null Throwable; onFailure never reads it, so this is accepted.
                    onFailure(call, null);
                }

            }

            // A failed request tells the user and ends the splash, so a relaunch tries again.
            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                Toast.makeText(getApplicationContext(), R.string.no_connection, Toast.LENGTH_LONG).show();
                finish();
            }
        });

    }
    /**
     * requestWindowFeature must run before setContentView, which is why the content view is set
     * last here.
     */
    private void configureWindow(){
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_splash);

    }


    /**
     * Shows a full-screen sheet. Cancelling it finishes the activity. The button either continues
     * into the app or opens the update link, depending on the version check.
     */
    public void showUpdateDialog(final String latestVersion, final String updateUrl) {
        final View view = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.updatesheet, null);
        TextView versionText = view.findViewById(R.id.version);
        final Button updateButton = view.findViewById(R.id.update);

        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/aaa.ttf");
            versionText.setText("Current Version "+ currentVersion);
            updateButton.setText("Update Latest Version "+latestVersion);
        versionText.setTypeface(typeface);
        final Dialog dialog = new Dialog(SplashActivity.this, R.style.MaterialDialogSheet);
        dialog.setContentView(view);
        // Lets Back or an outside tap cancel the sheet, which triggers the finish() below.
        dialog.setCancelable(true);
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.show();
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                finish();
            }
        });
        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Exact string comparison, so "1.2" and "1.2.0" count as different versions and
                // lead to the update link.
                if(latestVersion.equals(currentVersion)){

                    SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                    String user = sharedPreferences.getString("Address", "");

                    if (user.length()==0){
                        AppConfig.loggedIn=false;
                        startActivity(new Intent(SplashActivity.this,HomeActivity.class));

                    }else {
                        AppConfig.address=user;
                        AppConfig.loggedIn=true;
                        startActivity(new Intent(SplashActivity.this,HomeActivity.class));
                    }
                    finish();
                }
                else{
                    // The splash is not finished here, so returning from the link leaves this
                    // sheet still showing.
                    Intent updateIntent = new Intent(Intent.ACTION_VIEW,Uri.parse(updateUrl));
                    startActivity(updateIntent);
                }
            }
        });
    }
    /**
     * Unlike the update sheet, this one has no cancel listener and no buttons, so cancelling only
     * dismisses it and leaves the splash screen in place.
     */
    public void showMaintenanceDialog() {
        final View view = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.maintenance, null);
        final Dialog dialog = new Dialog(SplashActivity.this, R.style.MaterialDialogSheet);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Opens and closes the cart database once at startup, before any network work.
        CartHelper db = new CartHelper(SplashActivity.this);
        db.open();
        db.close();
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(AppConfig.baseUrl)
                .addConverterFactory(GsonConverterFactory.create());
        retrofit = builder.build();
        configureWindow();


        PackageManager manager = this.getPackageManager();
        try {
            // Flags 0 request only the basic package information, which includes versionName.
            PackageInfo info = manager.getPackageInfo(
                    this.getPackageName(), 0);
            Log.d(TAG,info.toString());
            versionName = info.versionName.toString();
            currentVersion = versionName;


        } catch (PackageManager.NameNotFoundException e) {

        }catch (Exception e){
            String serr = e.getMessage().toString();
        }



        loadAppConfig();



    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
