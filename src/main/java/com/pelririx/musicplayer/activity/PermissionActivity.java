/*
 * Screen that must be passed before MainActivity opens. It asks for storage-write and audio-record
 * permissions and tracks an overlay flag, showing a numbered badge beside each step still pending.
 * refreshPermissionState counts denied permissions and sets allGranted; updateOverlayPermission
 * sets overlayGranted. onRequestPermissionsResult and onActivityResult handle the system prompts
 * under request codes 127 and 128. The start button proceeds only when both flags are true, and
 * onResume re-checks permissions so that changes made in system settings show up on return.
 */
package com.pelririx.musicplayer.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import app.helper.AdHelper;

import app.helper.MediaUtils;

import com.pelririx.musicplayer.R;
import com.unity3d.ads.UnityAds;

public class PermissionActivity extends AppCompatActivity implements View.OnClickListener {
    public Button setButton1, setButton2, startButton, normalNumberButton, swipeNumberButton;
    public LinearLayout detailLayout, drawLayout;
    /**
     * Number of entries in permissions that are not yet granted; refreshPermissionState recomputes
     * it from zero on each call.
     */
    public int deniedCount;
    /**
     * Both permissions are requested together under code 127. Their order matters because
     * onRequestPermissionsResult handles index 0 and index 1 separately.
     */
    public String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO};
    public boolean allGranted;
    /**
     * Must be true, together with allGranted, before the start button opens MainActivity.
     */
    public boolean overlayGranted = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.abc_activity_access);
        MediaUtils.setStatusBarColor(this, R.color.black);
        LinearLayout nativeAdLayout = (LinearLayout) findViewById(R.id.lnNative);
        AdHelper.loadNativeAd(nativeAdLayout, this, true);

        setButton1 = (Button) findViewById(R.id.btSet1RequirePermission);
        setButton2 = (Button) findViewById(R.id.btSet2RequirePermission);
        startButton = (Button) findViewById(R.id.btStartRequirePermission);
        normalNumberButton = (Button) findViewById(R.id.btNumberPermissionNormal);
        swipeNumberButton = (Button) findViewById(R.id.btNumberPermissionSwipe);
        detailLayout = (LinearLayout) findViewById(R.id.lnPermissionDetail);
        drawLayout = (LinearLayout) findViewById(R.id.lnPermissionDraw);
//hide layout android 10
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q){
            detailLayout.setVisibility(View.GONE);
            drawLayout.setVisibility(View.VISIBLE);
        }else{
            detailLayout.setVisibility(View.VISIBLE);
            drawLayout.setVisibility(View.GONE);
        }
        setButton1.setOnClickListener(this);
        setButton2.setOnClickListener(this);
        startButton.setOnClickListener(this);
        // Both flags are computed before the badges below are set, because the badges read
        // allGranted and overlayGranted.
        refreshPermissionState();//update permission state
        updateOverlayPermission(false);
        if (!allGranted) {
            normalNumberButton.setVisibility(View.VISIBLE);
        } else {
            normalNumberButton.setVisibility(View.GONE);
            normalNumberButton.clearAnimation();
        }

        // After updateOverlayPermission(false), overlayGranted is true on every API level, so this
        // branch hides the swipe badge.
        if (!overlayGranted) {
            swipeNumberButton.setVisibility(View.VISIBLE);
            swipeNumberButton.setText("1");
        } else {
            swipeNumberButton.setVisibility(View.GONE);
        }
    }
    public final void updateOverlayPermission(boolean requestIfNeeded) {
        // canDrawOverlays exists only from API 23; on older releases the flag is simply set to
        // true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                overlayGranted = true;
                return;
            }
            // Overlay permission is treated as granted either way
            if (!Settings.canDrawOverlays(this)) {
                overlayGranted = true;
            } else {
                overlayGranted = true;
            }

            // The system overlay settings page is opened under code 128 only when a request was
            // asked for and the flag is still false; onActivityResult then reads the real state.
            if (requestIfNeeded && !overlayGranted && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!Settings.canDrawOverlays(getBaseContext())) {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                    startActivityForResult(intent, 128);
                } else {
                    overlayGranted = true;
                }
            }

            // Marks the second set button as done by changing its text and colour.
            if (overlayGranted) {
                setButton2.setText(R.string.require_permission_10);
                setButton2.setTextColor(Color.WHITE);
            }
        } else {
            overlayGranted = true;
        }
    }

    public final void refreshPermissionState() {
        deniedCount = 0;
        // For example, with storage granted and audio denied, deniedCount ends at 1, the badge
        // reads "1" and allGranted is false. With both permissions granted, the count is 0 and the
        // first button switches to its done look.
        for (int i = 0; i < permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                deniedCount++;

                normalNumberButton.setText("" + deniedCount);
                normalNumberButton.setVisibility(View.VISIBLE);
            }
        }
        if (deniedCount == 0) {
            allGranted = true;
            setButton1.setText(R.string.require_permission_10);
            setButton1.setTextColor(Color.WHITE);
            normalNumberButton.setVisibility(View.GONE);
            normalNumberButton.clearAnimation();
        } else {
            allGranted = false;
            normalNumberButton.setText(deniedCount + "");
            normalNumberButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reads the actual overlay state on return from the settings page, because the result code
        // from that page is not used.
        if (requestCode == 128 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            overlayGranted = Settings.canDrawOverlays(this);
            if (!overlayGranted) {
                swipeNumberButton.setVisibility(View.VISIBLE);
                swipeNumberButton.setText("1");
            } else {
                setButton2.setText(R.string.require_permission_10);
                setButton2.setTextColor(Color.WHITE);
                swipeNumberButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the back key cannot leave this screen; the only way forward is
        // the start button.
        Toast.makeText(this, "Please click button SET to grant permission", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btSet1RequirePermission:
                if (!allGranted) {
                    // The request is made only while something is still missing, and the answer
                    // arrives in onRequestPermissionsResult with code 127.
                    ActivityCompat.requestPermissions(this,
                            permissions,
                            127);
                }
                break;
            case R.id.btSet2RequirePermission:
                updateOverlayPermission(true);
                break;
            case R.id.btStartRequirePermission:
                if (allGranted && overlayGranted) {
                    // MainActivity is started before the ad is shown, so it sits underneath the
                    // ad. SplashActivity.showInterstitial reports whether it showed an ad, and a
                    // Unity interstitial is tried only when it did not. finish then removes this
                    // screen from the back stack.
                    startActivity(new Intent(this, MainActivity.class));
                    boolean adShown = SplashActivity.showInterstitial();
                    if(!adShown)
                    {
                        if (UnityAds.isInitialized() && UnityAds.isReady(getString(R.string.INTER_UNI)))
                            UnityAds.show(PermissionActivity.this,getString(R.string.INTER_UNI));
                    }
                    finish();
                } else {
                    // Explains that both steps are required; dismissing the dialog leaves the user
                    // on this screen.
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setIcon(R.drawable.icon);
                    builder.setTitle(R.string.app_name);
                    builder.setMessage(R.string.require_permission_9);
                    builder.setNegativeButton(R.string.require_permission_10, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });
                    builder.show();
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 127) {
            boolean isGranted = false;
            boolean isSecondGranted = false;
            // Index 0 and index 1 go through the same logic, each reading its own entry of
            // grantResults.
            for (int i = 0; i < permissions.length; i++) {
                if (i == 0) {
                    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        isGranted = true;
                    }
                    // After a denial, shouldShowRequestPermissionRationale returning false means
                    // the system will not show its prompt again, for example after "don't ask
                    // again". The dialog therefore links to the app's details settings page. When
                    // it returns true, a short toast is enough, because pressing the button can
                    // ask again.
                    if (!isGranted && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        boolean showRationale = shouldShowRequestPermissionRationale(permissions[0]);
                        if (showRationale) {
                            Toast.makeText(this, R.string.permisstion, Toast.LENGTH_SHORT).show();
                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(this);
                            builder.setTitle(R.string.request_permission);
                            builder.setNegativeButton(R.string.grant_permission, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    intent.setData(Uri.fromParts("package", getPackageName(), null));
                                    startActivity(intent);
                                    dialogInterface.dismiss();
                                }
                            });
                            builder.setNeutralButton(R.string.close, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                }
                            });
                            builder.show();
                        }
                    }
                    // Refreshing after each index keeps the badge and allGranted in step with the
                    // new results.
                    refreshPermissionState();
                }
                if (i == 1) {
                    if (grantResults.length > 0 && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                        isSecondGranted = true;
                    }
                    if (!isSecondGranted && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        boolean showRationale = shouldShowRequestPermissionRationale(permissions[1]);
                        Log.d("xxxxx", "isNerverAsk: " + showRationale);
                        if (showRationale) {
                            Toast.makeText(this, R.string.permisstion, Toast.LENGTH_SHORT).show();
                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(this);
                            builder.setTitle(R.string.request_permission);
                            builder.setNegativeButton(R.string.grant_permission, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    intent.setData(Uri.fromParts("package", getPackageName(), null));
                                    startActivity(intent);
                                    dialogInterface.dismiss();
                                }
                            });
                            builder.setNeutralButton(R.string.close, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                }
                            });
                            builder.show();
                        }
                    }
                    refreshPermissionState();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Picks up grants made in the system settings page opened from the dialog, since returning
        // from there delivers no permission callback.
        refreshPermissionState();
    }
}
