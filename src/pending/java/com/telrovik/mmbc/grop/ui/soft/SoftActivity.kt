package com.telrovik.mmbc.grop.ui.soft

import android.Manifest
import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.gyf.immersionbar.ImmersionBar
import com.telrovik.mmbc.grop.R
import com.telrovik.mmbc.grop.base.BaseActivity
import com.telrovik.mmbc.grop.base.ViewModelFactory
import com.telrovik.mmbc.grop.ui.soft.model.SoftData
import com.telrovik.mmbc.grop.ui.soft.vm.ApkAdapter
import com.telrovik.mmbc.grop.ui.soft.vm.InstalledAdapter
import com.telrovik.mmbc.grop.ui.soft.vm.SoftAdapter
import com.telrovik.mmbc.grop.ui.soft.vm.SoftViewModel
import java.io.File
import kotlinx.android.synthetic.main.activity_soft.*
import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnNeverAskAgain
import permissions.dispatcher.OnPermissionDenied
import permissions.dispatcher.RuntimePermissions

@RuntimePermissions
class SoftActivity : BaseActivity() {

  companion object {
    fun start(context: Context, enterType: Int) {
      val intent = Intent(context, SoftActivity::class.java)
      // This key must match the one read in enterType; a missing extra means 0, the APK mode.
      intent.putExtra("enter_type_key", enterType)
      context.startActivity(intent)
    }
  }

  private val viewModel: SoftViewModel by viewModels { ViewModelFactory() }

  private val enterType: Int by lazy {
    intent.getIntExtra("enter_type_key", 0)
  }

  /**
   * 0 shows APK files; any other value, including an unknown one, falls back to the installed-app
   * list.
   */
  private val adapter: SoftAdapter by lazy {
    when (enterType) {
      0 -> ApkAdapter()
      else -> InstalledAdapter()
    }
  }

  private var firstResume = true

  private val installReceiver = object : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
      // dataString is the whole package URI string, not a bare package name, and it is passed on
      // unchanged; null or empty values are ignored.
      val packageName = intent.dataString
      if (!TextUtils.isEmpty(packageName)) {
        viewModel.refreshInstallList(packageName!!)
      }
    }
  }

  private fun deleteSoftFile(data: SoftData) {
    try {
      val file = File(data.path)
      // Only a regular file that really got deleted is removed from the list; a failed delete
      // leaves the row in place.
      if (file.exists() && file.isFile && file.delete()) {
        adapter.removeItem(data)
      }
    } catch (e: Exception) {
      e.printStackTrace()
    }
  }

  private fun unregisterReceiver() {
    // The receiver is only registered when enterType is 1, and unregistering one that was never
    // registered throws, so this check must match the one in onCreate.
    if (enterType == 1) {
      unregisterReceiver(installReceiver)
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_soft)

    ImmersionBar.with(this)
        .statusBarView(view_status_bar)
        .statusBarDarkFont(true, 0.2f)
        .navigationBarDarkIcon(true, 0.2f)
        .init()

    text_soft_title.setText(when (enterType) {
      0 -> R.string.apk_manager
      else -> R.string.soft_manager
    })

    image_soft_back.setOnClickListener {
      finish()
    }

    recycler_soft.layoutManager = LinearLayoutManager(this)
    recycler_soft.setHasFixedSize(true)
    recycler_soft.adapter = adapter

    viewModel.run {
      dataLiveData.observe(this@SoftActivity, Observer {
        // The loading indicator is hidden when the first list arrives, even if that list is empty.
        progress_load.visibility = View.GONE
        adapter.refreshItems(it)
      })
    }

    adapter.setOnItemActionListener {
      actionOpen = { data ->
        startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
            Uri.fromParts("package", data.packageName, null)))
      }
      actionDelete = { data -> deleteSoftFile(data) }
      actionUninstall = { data ->
        startActivity(Intent(Intent.ACTION_DELETE, Uri.fromParts("package", data.packageName, null)))
      }
    }

    // Installed-app mode refreshes its list when a package is removed
    if (enterType == 1) {
      val intentFilter = IntentFilter()
      intentFilter.addDataScheme("package")
      intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED)
      registerReceiver(installReceiver, intentFilter)
    }
    
    // Set in onCreate so the type is already in place when onStart triggers the first scan.
    viewModel.fileType = enterType
  }

  override fun onDestroy() {
    super.onDestroy()
    unregisterReceiver()
  }

  override fun onRequestPermissionsResult(
    requestCode: Int,
    permissions: Array<out String>,
    grantResults: IntArray) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    // Passes the result to the generated PermissionsDispatcher helper; without this call,
    // getSorage, onStorageDenied and onStorageNeverAskAgain never run after the system dialog.
    onRequestPermissionsResult(requestCode, grantResults)
  }
  
  override fun onResume() {
    super.onResume()
    // Sends the page view once per activity instance, not on every return from another screen.
    if (firstResume) { 
      firstResume = false
      event.analyticsRequestPV()
    }
  }

  @NeedsPermission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
  fun getSorage() {
    viewModel.startScan()
  }

  @OnNeverAskAgain(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
  fun onStorageNeverAskAgain() {
    AlertDialog.Builder(this)
        .setTitle("\u63d0\u793a")
        .setMessage("\u60a8\u5df2\u7ecf\u7981\u6b62\u5b58\u50a8\u6743\u9650\uff0c\u65e0\u6cd5\u4f7f\u7528\u8be5\u529f\u80fd,\u9700\u8981\u53bb\u624b\u52a8\u5f00\u542f\u8be5\u6743\u9650")
        .setNegativeButton("\u53d6\u6d88") { _, _ ->
          finish()
        }
        .setPositiveButton("\u786e\u5b9a") { _, _ ->
          startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
              Uri.fromParts("package", packageName, null)))
        }
        .create()
        .show()
  }

  @OnPermissionDenied(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
  fun onStorageDenied() {
    Toast.makeText(this, "\u672a\u6388\u6743\u5b58\u50a8\u6743\u9650,\u65e0\u6cd5\u4f7f\u7528\u8be5\u529f\u80fd",
        Toast.LENGTH_SHORT).show()
  }

  override fun onStart() {
    super.onStart()
    // Runs on every start, so the permission check and the scan repeat each time the screen
    // becomes visible again; onStop stops the scan to keep the two paired.
    getSorageWithPermissionCheck()
  }

  override fun onStop() {
    super.onStop()
    viewModel.stopScan()
  }
}
