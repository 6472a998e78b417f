/*
 * Hosts a ListChannelFragment and adds channel lists to it from four sources chosen in a dialog:
 * an .m3u file picked from storage, a network screen, files downloaded from addresses stored in
 * MoviesPreferences, or a link typed into the fragment's own dialog. The add, delete, select and
 * back images are bound by click, and delete and select together drive a select mode that the
 * fragment can read through isSelectMode. Each action that needs the fragment checks
 * currentFragment, which loadData sets when it shows the fragment.
 */
package com.gallelor.lotus;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.afollestad.materialdialogs.folderselector.FileChooserDialog;
import com.gallelor.lotus.base.BaseActivity;
import com.gallelor.lotus.model.stream.DownloadTask;
import com.gallelor.lotus.model.stream.ListChannelFragment;
import com.gallelor.lotus.callback.DownloadFillCallback;
import com.gallelor.lotus.preferences.MoviesPreferences;
import com.gallelor.lotus.utils.DeviceUtils;

import java.io.File;
import java.io.IOException;

public class ListChannelActivity extends BaseActivity
  implements FileChooserDialog.FileCallback
{
  /**
   * The add dialog built most recently; option and cancel clicks dismiss it.
   */
  private MaterialDialog dialog;
  /**
   * Set only in showChannelFragment; the instanceof checks below guard each cast to
   * ListChannelFragment.
   */
  private Fragment currentFragment;
  private FileChooserDialog filePicker;
  @BindView(R.id.imgDelete)
  ImageView imgDelete;
  @BindView(R.id.imgSelect)
  ImageView imgSelect;
  @BindView(R.id.imgAdd)
  ImageView imgAdd;
  @BindView(R.id.imgBack)
  ImageView imgBack;
  private View.OnClickListener optionClickListener = new View.OnClickListener()
  {
    @Override
    public void onClick(View view)
    {
      // The dialog is dismissed first, so every option closes it even when the fragment check
      // below returns early.
      if (ListChannelActivity.this.dialog != null) {
        ListChannelActivity.this.dialog.dismiss();
      }
      if ((ListChannelActivity.this.currentFragment == null) || (!(ListChannelActivity.this.currentFragment instanceof ListChannelFragment))) {
        return;
      }
      if (view.getId() == R.id.vStorate)
      {
        ListChannelActivity.this.openFilePicker();
        return;
      }
      if (view.getId() == R.id.vCloud)
      {
        Intent intent = new Intent(ListChannelActivity.this.getApplicationContext(), ChannelNetworkActivity.class);
        ListChannelActivity.this.startActivity(intent);
        return;
      }
      if (view.getId() == R.id.vTeatv)
      {
        // Both preferences hold comma-separated lists, and the i-th key is paired with the i-th
        // referrer.
        final String cacheKey = MoviesPreferences.getInstance().getLinkM3U();
        String referrer = MoviesPreferences.getInstance().getNameM3U();
        String[] cacheKeys = cacheKey.split(",");
        String[] referrers = referrer.split(",");
        // Download each listed file, paired by index
        // A key without its referrer (fewer referrers than keys) is skipped.
        for (int i = 0; i < cacheKeys.length && i < referrers.length; i++)
        {
          // Empty entries, such as the middle one in "a,,b", are skipped; split already drops
          // trailing empty strings.
          if (!TextUtils.isEmpty(cacheKeys[i])) {
            // Running on AsyncTask's thread pool lets several downloads go at once instead of
            // queuing on the default serial executor.
            new DownloadTask(ListChannelActivity.this, new DownloadFillCallback()
            {
              @Override
              public void downloadFileSuccess(String path)
              {
                // Each successful download stores the whole comma-separated key string, not just
                // this file's key, then reloads the fragment's data.
                MoviesPreferences.getInstance().setLastLinkm3u8(cacheKey);
                if ((ListChannelActivity.this.currentFragment != null) && ((ListChannelActivity.this.currentFragment instanceof ListChannelFragment))) {
                  ((ListChannelFragment)ListChannelActivity.this.currentFragment).getData();
                }
              }
              
              // A failed download is ignored and nothing is shown.
              @Override
              public void downloadFileError() {}
            }, false).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, cacheKeys[i], referrers[i]);
          }
        }
        return;
      }
      if (view.getId() == R.id.vLink)
      {
        if ((ListChannelActivity.this.currentFragment != null) && ((ListChannelActivity.this.currentFragment instanceof ListChannelFragment))) {
          ((ListChannelFragment)ListChannelActivity.this.currentFragment).showDialogInputLink();
        }
      }
    }
  };
  
  private void showChannelFragment()
  {
    this.currentFragment = ListChannelFragment.newInstance();
    // commitAllowingStateLoss lets the replace go through even after the activity state has been
    // saved, though the change may then be lost when that state is restored.
    getSupportFragmentManager().beginTransaction().replace(R.id.channel_container, this.currentFragment).commitAllowingStateLoss();
  }
  
  @OnClick(R.id.imgAdd)
  void add()
  {
    showAddDialog();
  }
  
  @OnClick(R.id.imgDelete)
  void clickDelete()
  {
    // While imgSelect is GONE, a tap makes it VISIBLE and activates it. After that, a tap
    // deletes the selection only while imgSelect is activated.
    if (this.imgSelect.getVisibility() == View.GONE)
    {
      this.imgSelect.setVisibility(View.VISIBLE);
      this.imgSelect.setActivated(true);
    }
    else if (this.imgSelect.isActivated())
    {
      if ((this.currentFragment != null) && ((this.currentFragment instanceof ListChannelFragment))) {
        ((ListChannelFragment)this.currentFragment).deleteSelected();
      }
    }
  }
  
  @OnClick(R.id.imgSelect)
  void clickSelect()
  {
    // Turning select off asks the fragment to refresh its data; turning it on changes nothing
    // else.
    this.imgSelect.setActivated(!this.imgSelect.isActivated());
    if (!this.imgSelect.isActivated()) {
      if ((this.currentFragment != null) && ((this.currentFragment instanceof ListChannelFragment))) {
        ((ListChannelFragment)this.currentFragment).refreshData();
      }
    }
  }
  
  @OnClick(R.id.imgBack)
  void exitChannel()
  {
    finish();
  }
  
  @Override
  public int getLayoutId()
  {
    return R.layout.activity_chanel;
  }
  
  @Override
  public void loadData()
  {
    showChannelFragment();
  }
  
  public boolean isSelectMode()
  {
    // Returns false while imgSelect is not bound.
    return (this.imgSelect != null) && (this.imgSelect.isActivated());
  }
  
  public void showAddDialog()
  {
    // Each call builds a new dialog and replaces the dialog field, so option clicks dismiss the
    // latest one.
    View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialog_list_channel, null);
    View storageView = view.findViewById(R.id.vStorate);
    View cloudView = view.findViewById(R.id.vCloud);
    View teatvView = view.findViewById(R.id.vTeatv);
    View linkView = view.findViewById(R.id.vLink);
    View cancelView = view.findViewById(R.id.tvCancel);
    storageView.setOnClickListener(this.optionClickListener);
    cloudView.setOnClickListener(this.optionClickListener);
    teatvView.setOnClickListener(this.optionClickListener);
    linkView.setOnClickListener(this.optionClickListener);
    this.dialog = new MaterialDialog.Builder(this).customView(view, false).theme(Theme.DARK).cancelable(true)
        .typeface(getString(R.string.typeface_primary), getString(R.string.typeface_primary))
        .cancelListener(new DialogInterface.OnCancelListener()
    {
      @Override
      public void onCancel(DialogInterface dialogInterface)
      {
        dialogInterface.dismiss();
      }
    }).build();
    // A dialog that was just built is not showing yet, so this check passes here.
    if (!this.dialog.isShowing()) {
      this.dialog.show();
    }
    cancelView.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        if (ListChannelActivity.this.dialog != null) {
          ListChannelActivity.this.dialog.dismiss();
        }
      }
    });
  }
  
  public void openFilePicker()
  {
    // Starts at /sdcard/Download and lists only .m3u files.
    this.filePicker = new FileChooserDialog.Builder(this).initialPath("/sdcard/Download").extensionsFilter(".m3u").tag("Choose").build();
    // The chosen file is delivered to onFileSelection(fileChooser, file) below, because this activity is passed
    // as the callback.
    this.filePicker.show(this);
  }
  
  @Override
  public void onFileSelection(@NonNull FileChooserDialog fileChooser, @NonNull File file)
  {
    try
    {
      String name = file.getName();
      // The picked file is copied into the app's Stream folder on external storage, which is
      // created on first use; an existing file of the same name is reused as the target.
      File streamDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + getPackageName() + "/Stream");
      if (!streamDir.exists()) {
        streamDir.mkdirs();
      }
      File copy = new File(streamDir.getAbsolutePath(), name);
      if (!copy.exists()) {
        copy.createNewFile();
      }
      DeviceUtils.copyFile(file, copy);
      // The fragment is handed the picked file, not the copy in Stream.
      if ((this.currentFragment != null) && ((this.currentFragment instanceof ListChannelFragment))) {
        ((ListChannelFragment)this.currentFragment).getDataUser(file);
      }
    }
    catch (IOException e)
    {
      // An IOException while creating or copying the file skips the fragment update and is only
      // printed.
      e.printStackTrace();
    }
  }
  
  @Override
  public void initView(Bundle savedInstanceState) {}
}
