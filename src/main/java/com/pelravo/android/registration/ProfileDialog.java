package com.pelravo.android.registration;

import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.pelravo.android.Callback2;
import com.pelravo.android.app.InAppPurchaseFragment;
import com.pelravo.android.util.AppUtils;
import com.pelravo.android.util.PrefsManager;
import com.pelravo.dictionary.konkani.english.R;

public class ProfileDialog extends BottomSheetDialogFragment implements View.OnClickListener {
  @BindView(R.id.tv_feedback)
  View tvFeedback;
  @BindView(R.id.tv_email)
  TextView tvEmail;
  @BindView(R.id.tv_name)
  TextView tvName;
  @BindView(R.id.tv_logout)
  TextView tvLogout;
  @BindView(R.id.tv_subscribe)
  View tvSubscribe;
  Callback2<Boolean> callback;
  PrefsManager preferences;
  private boolean cancelled;

  public ProfileDialog() {
  }

  public ProfileDialog(Callback2<Boolean> callback) {
    this.callback = callback;
  }

  public void sendFeedbackEmail() {
    String customText = "";
    Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
    emailIntent.setData(Uri.parse("mailto:"));
    emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{getString(R.string.feedback_url)});
    emailIntent.putExtra(Intent.EXTRA_SUBJECT,
            getString(R.string.app_feedback));
    String deviceName = "Phone Model: " + Build.MODEL + "\n";
    String androidVersion = "Android Version: " + Build.VERSION.RELEASE + "\n";
    Display display = getActivity().getWindowManager().getDefaultDisplay();
    Point size = new Point();
    display.getSize(size);
    int screenWidth = size.x;
    int screenHeight = size.y;
    ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
    ActivityManager activityManager = (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);
    activityManager.getMemoryInfo(mi);
    long availableMegs = mi.totalMem;
    String availableRam = "Total Memory: " + availableMegs + "\n";
    availableMegs = mi.availMem;
    String freeMemory = "Available Memory: " + availableMegs + "\n";
    String resolution = "Screen Resolution: " + screenWidth + "," + screenHeight + "\n";
    String versionName = "Error while fetching version\n";
    try {
      String apkName = getActivity().getPackageName();
      PackageInfo pInfo = getActivity().getPackageManager().getPackageInfo(apkName, 0);

      versionName = "App Version: " + pInfo.versionName + "\nCode: " + pInfo.versionCode + "\n";
    } catch (PackageManager.NameNotFoundException e) {
    }

    String defaultText = "[Please do not edit above this point]\n";
    customText = customText + versionName + availableRam + freeMemory + deviceName + androidVersion + resolution + "App" +
        " Language: Konkani\n" + defaultText;
    emailIntent.putExtra(Intent.EXTRA_TEXT, customText);
    if (emailIntent.resolveActivity(getActivity().getPackageManager()) != null) {
      startActivity(emailIntent);
    }
  }

  public void logout() {
    if (preferences.isLoggedIn()) {
      if (GoogleSignInHelper.getLastSignedInAccount(getActivity()) != null) {
        GoogleSignInHelper.getGoogleSignInClient(getContext()).signOut()
            .addOnSuccessListener(new OnSuccessListener<Void>() {
              @Override
              public void onSuccess(Void aVoid) {
                Toast.makeText(getContext(),
                    getString(R.string.logout),
                    Toast.LENGTH_SHORT)
                    .show();
                AppUtils.reloadPreferences(preferences);
                dismiss();
              }
            })
            .addOnFailureListener(new OnFailureListener() {
              @Override
              public void onFailure(@NonNull Exception e) {
                Toast.makeText(getContext(),
                    getString(R.string.cant_log_out),
                    Toast.LENGTH_SHORT)
                    .show();
              }
            });
      } else {
        AppUtils.reloadPreferences(preferences);
        Toast.makeText(getActivity(),
            getString(R.string.logout),
            Toast.LENGTH_SHORT)
            .show();
        dismiss();
      }
    }
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    preferences = PrefsManager.getInstance(getContext());
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.dialog_profile, container, false);
    ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void onCancel(DialogInterface dialog) {
    super.onCancel(dialog);
    cancelled = true;
    if (callback != null) {
      callback.onResult(true);
    }
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.tv_feedback:
        sendFeedbackEmail();
        break;
      case R.id.tv_logout:
        logout();
        break;
      case R.id.tv_subscribe:
        dismiss();
        InAppPurchaseFragment inAppPurchaseFragment = InAppPurchaseFragment.newInstance(new Callback2<Boolean>() {
          @Override
          public void onResult(Boolean response) {

          }
        });
        inAppPurchaseFragment.show(getActivity().getSupportFragmentManager(), null);
        break;

      default:

        break;
    }

  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    super.onDismiss(dialog);
    if (callback != null && !cancelled) {
      callback.onResult(true);
    }
    cancelled = false;
  }

  @Override
  public void onViewCreated(View v, Bundle savedInstanceState) {
    super.onViewCreated(v, savedInstanceState);
    tvSubscribe.setOnClickListener(this);
    tvLogout.setOnClickListener(this);
    tvEmail.setText(preferences.getUserEmail());
    tvName.setText(preferences.getUserName());
    tvFeedback.setOnClickListener(this::onClick);
    if(preferences.isPremiumUser()){
      tvSubscribe.setVisibility(View.GONE);
    } else {
      tvSubscribe.setVisibility(View.VISIBLE);
    }
  }
}
