/*
 * SoftActivity shows one list screen in two modes chosen by the "enter_type_key" extra: 0 lists
 * APK files with a delete action, and any other value lists installed apps with an uninstall
 * action. onCreate builds the adapter for that mode, wires its callbacks, makes SoftListObserver
 * watch viewModel.dataLiveData, and then passes the mode to setFileType. onStart asks for storage
 * permission through requestStoragePermission, a grant leads to getSorage and startScan, and
 * onStop calls stopScan. Mode 1 also listens for package removals, so it can refresh the list, and
 * deleteSoftData lets outside code remove a file row.
 */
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
import androidx.recyclerview.widget.LinearLayoutManager
import com.gyf.immersionbar.ImmersionBar
import com.telrovik.mmbc.grop.R
import com.telrovik.mmbc.grop.base.BaseCompatAdActivity
import com.telrovik.mmbc.grop.base.BaseViewModelFactory
import com.telrovik.mmbc.grop.ui.soft.model.SoftData
import com.telrovik.mmbc.grop.ui.soft.vm.ApkFileAdapter
import com.telrovik.mmbc.grop.ui.soft.vm.ApkInstallAdapter
import com.telrovik.mmbc.grop.ui.soft.vm.SoftAdapter
import com.telrovik.mmbc.grop.ui.soft.vm.SoftViewModel
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.soft.action.DeleteClickHandler
import app.soft.action.InstallClickHandler
import app.soft.action.SoftAdClickListener
import app.soft.action.SoftExitClickListener
import app.soft.action.SoftListObserver
import app.soft.action.UninstallClickHandler
import app.soft.action.requestStoragePermission
import java.io.File
import permissions.dispatcher.PermissionUtils
import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnNeverAskAgain
import permissions.dispatcher.OnPermissionDenied
import permissions.dispatcher.RuntimePermissions

@RuntimePermissions
class SoftActivity : BaseCompatAdActivity() {

  companion object {
    @JvmStatic
    fun deleteSoftData(activity: SoftActivity, data: SoftData) = activity.deleteSoftFile(data)

    @JvmStatic
    fun start(context: Context, enterType: Int) {
      // The extra key here must match the one enterType reads, or every launch falls back to mode
      // 0.
      val intent = Intent(context, SoftActivity::class.java)
      intent.putExtra("enter_type_key", enterType)
      context.startActivity(intent)
    }
  }

  /**
   * The viewModels delegate keeps the same SoftViewModel across configuration changes and builds
   * it through BaseViewModelFactory.
   */
  private val viewModel: SoftViewModel by viewModels { BaseViewModelFactory() }

  /**
   * This is lazy so the intent is read only after the activity is attached, and a missing extra
   * gives 0, the APK-file mode.
   */
  private val enterType: Int by lazy {
    intent.getIntExtra("enter_type_key", 0)
  }

  /**
   * Only 0 picks ApkFileAdapter, so a value of 1 or 2 gives ApkInstallAdapter, but only 1 also
   * registers installReceiver.
   */
  val adapter: SoftAdapter by lazy {
    when (enterType) {
      0 -> ApkFileAdapter()
      else -> ApkInstallAdapter()
    }
  }

  /**
   * It is held in a field so onDestroy can unregister the same instance that onCreate registered.
   */
  private val installReceiver = object : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
      // The package URI's scheme-specific part is the bare package name; null or empty values are
      // ignored.
      val packageName = intent.data?.schemeSpecificPart
      if (!TextUtils.isEmpty(packageName)) {
        viewModel.refreshInstallList(packageName!!)
      }
    }
  }

  /**
   * A row is removed only when the file really was deleted, so a missing path or a directory
   * leaves the list unchanged, and exceptions are caught and only printed.
   */
  private fun deleteSoftFile(data: SoftData) {
    try {
      val file = File(data.path)
      if (file.exists() && file.isFile && file.delete()) {
        adapter.items.remove(data)
        adapter.notifyDataSetChanged()
      }
    } catch (e: Exception) {
      e.printStackTrace()
    }
  }

  /**
   * The check mirrors the registration in onCreate, because unregistering a receiver that was
   * never registered throws IllegalArgumentException.
   */
  private fun unregisterReceiver() {
    if (enterType == 1) {
      unregisterReceiver(installReceiver)
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_soft)

    val text_soft_title = findViewById<TextView>(R.id.text_soft_title)
    val recycler_soft = findViewById<RecyclerView>(R.id.recycler_soft)
    ImmersionBar.with(this)
        .statusBarView(findViewById<View>(R.id.view_status_bar))
        .statusBarDarkFont(true, 0.2f)
        .navigationBarDarkIcon(true, 0.2f)
        .init()

    text_soft_title.setText(when (enterType) {
      0 -> R.string.apk_manager
      else -> R.string.soft_manager
    })

    // The back image is handled by SoftAdClickListener rather than by calling finish directly.
    findViewById<View>(R.id.image_soft_back).setOnClickListener(SoftAdClickListener(this))

    recycler_soft.layoutManager = LinearLayoutManager(this)
    recycler_soft.setHasFixedSize(true)
    recycler_soft.adapter = adapter

    viewModel.dataLiveData.observe(this, SoftListObserver(this))

    adapter.callbacks = adapter.Callbacks().apply {
      // This opens the system app-details screen for the clicked item's own packageName.
      onOpenClick = { data ->
        startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
            Uri.fromParts("package", data.packageName, null)))
      }
      // Row clicks go to InstallClickHandler in both modes; only the delete button changes with
      // the mode.
      onItemClick = InstallClickHandler(this@SoftActivity)
      // Both adapters fire onDeleteClick from their red button: delete in APK mode, uninstall else.
      onDeleteClick = if (enterType == 0) DeleteClickHandler(this@SoftActivity)
          else UninstallClickHandler(this@SoftActivity)
    }

    // Installed-app mode refreshes its list when a package is removed
    if (enterType == 1) {
      val intentFilter = IntentFilter()
      intentFilter.addDataScheme("package")
      intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED)
      registerReceiver(installReceiver, intentFilter)
    }
    
    // setFileType is called last, after the observer and callbacks are in place.
    viewModel.setFileType(enterType)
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
    // Code 6 is the storage request of requestStoragePermission; without this,
    // getSorage, onStorageDenied and onStorageNeverAskAgain never run after the system dialog.
    if (requestCode == 6) {
      when {
        // A full grant runs the scan.
        PermissionUtils.verifyPermissions(*grantResults) -> getSorage()
        // When a rationale can still be shown, the denial was not permanent, so the user gets a
        // toast; otherwise the settings dialog is shown.
        PermissionUtils.shouldShowRequestPermissionRationale(this, *permissions) -> onStorageDenied()
        else -> onStorageNeverAskAgain()
      }
    }
  }
  
  @NeedsPermission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
  fun getSorage() {
    viewModel.startScan()
  }

  @OnNeverAskAgain(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
  fun onStorageNeverAskAgain() {
    // The negative button goes to SoftExitClickListener, and the positive button opens this app's
    // own details settings, using the activity's packageName rather than an item's.
    AlertDialog.Builder(this)
        .setTitle("\u63d0\u793a")
        .setMessage("\u60a8\u5df2\u7ecf\u7981\u6b62\u5b58\u50a8\u6743\u9650\uff0c\u65e0\u6cd5\u4f7f\u7528\u8be5\u529f\u80fd,\u9700\u8981\u53bb\u624b\u52a8\u5f00\u542f\u8be5\u6743\u9650")
        .setNegativeButton("\u53d6\u6d88", SoftExitClickListener(this))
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

  /**
   * The permission request runs on every start, so a scan can begin each time the screen becomes
   * visible, including after a return from settings, and stopScan in onStop ends it.
   */
  override fun onStart() {
    super.onStart()
    requestStoragePermission(this)
  }

  override fun onStop() {
    super.onStop()
    viewModel.stopScan()
  }
}
