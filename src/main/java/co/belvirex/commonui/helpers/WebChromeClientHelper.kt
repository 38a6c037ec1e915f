/*
 * Connects a WebView's chrome-client events to Android runtime permissions and activity results:
 * web media permission requests, geolocation prompts, and the file chooser, which can offer a
 * camera capture. All three launchers are registered with the ActivityResultCaller when the object
 * is built, so it has to be built during the host's setup. Each request stores its callback in a
 * single field, and the matching launcher's result lambda calls that field. So only one request of
 * each kind can be pending at a time. A chooser result is either the picked data URI or the
 * FileProvider URI of the temporary camera file.
 */
package co.belvirex.commonui.helpers

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.webkit.GeolocationPermissions
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.core.net.toUri
import co.belvirex.commonandroid.helpers.PermissionCheckerWrapper
import co.belvirex.commonandroid.sealeds.Permission
import co.belvirex.commonui.listeners.WebChromeClientListener
import java.io.File
import java.io.IOException

/**
 * buildId becomes the FileProvider authority "<buildId>.android.fileprovider" that getUriForFile
 * uses.
 */
class WebChromeClientHelper(
    buildId: String,
    private val activity: Activity,
    activityResultCaller: ActivityResultCaller
) : WebChromeClientListener {

    companion object {
        private const val IMAGE_FILE_TYPE = "image/*"
        private const val TEMP_FILE_TYPE = ".jpg"
        private const val TEMP_FILE_NAME = "temp_image"
        private const val DESTINATION_FOLDER = "temp_files"
    }

    /**
     * Absolute path of the last temporary capture file, kept so the next capture can delete it
     * first.
     */
    private var currentImagePath: String? = null
    /**
     * URI passed to the camera as EXTRA_OUTPUT, used as the result when an OK result carries no
     * data URI.
     */
    private var currentImageUri: Uri? = null

    private val permissionCheckerWrapper = PermissionCheckerWrapper(activity)

    // region chooser permissions
    private var permissionCallback: ((Boolean) -> Unit)? = null

    /**
     * Shared by the camera check in the file chooser and by geolocation; the result goes to
     * whichever callback askForPermission stored last.
     */
    private val permissionActivityLauncher = activityResultCaller.registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { granted ->
        permissionCallback?.invoke(granted)
    }
    // endregion

    // region chooser permissions
    private val permissionMapper = listOf(
        Pair(PermissionRequest.RESOURCE_VIDEO_CAPTURE, Permission.Camera),
        Pair(PermissionRequest.RESOURCE_AUDIO_CAPTURE, Permission.RecordAudio)
    )

    /**
     * Receives a map from manifest permission name to whether it was granted.
     */
    private var permissionsCallback: ((Map<String, Boolean>) -> Unit)? = null

    private val permissionsActivityLauncher = activityResultCaller.registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { granted ->
        permissionsCallback?.invoke(granted)
    }
    // endregion

    // region chooser file
    private val fileProviderPath = "$buildId.android.fileprovider"

    private var filePathCallback: ValueCallback<Array<Uri>>? = null

    private val fileChooserLauncher = activityResultCaller.registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        val resultUri = if (result.resultCode == Activity.RESULT_OK) {
            // An OK result with no data string, as when the camera writes to EXTRA_OUTPUT, falls
            // back to currentImageUri.
            val uri = result.data?.dataString?.toUri()

            uri ?: currentImageUri
        } else {
            null
        }

        // A cancel or a missing URI sends null to the page; the field is then cleared so the
        // callback is answered only once.
        filePathCallback?.onReceiveValue(resultUri?.let { arrayOf(it) })
        filePathCallback = null
    }
    // endregion

    override fun onPermissionRequest(request: PermissionRequest) {
        // Splits the resources into those already usable and the rest. Example: VIDEO and AUDIO
        // requested with camera allowed gives first=[VIDEO] and second=[AUDIO], so only
        // RECORD_AUDIO is asked for.
        val grantedPermissions = request.resources.partition { isResourceEnabled(it) }

        val permissionsGranted = grantedPermissions.first.toMutableList()
        // Resources with no mapping are dropped here and are never granted.
        val permissionsRequest = grantedPermissions.second.mapNotNull { permissionRequestResourceToManifest(it) }

        if (permissionsRequest.isNotEmpty()) {
            askForPermissions(permissionsRequest) { newPermissionsGranted ->
                permissionsGranted.addAll(
                    newPermissionsGranted.filter { it.value }.keys.mapNotNull {
                        // Only granted entries are turned back into web resource names.
                        permissionManifestToRequestResource(it)
                    }
                )

                request.grant(permissionsGranted.toTypedArray())
            }
        } else {
            request.grant(permissionsGranted.toTypedArray())
        }
    }

    override fun onShowFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: WebChromeClient.FileChooserParams?
    ): Boolean {
        // Returning false leaves the chooser to WebView; returning true means this class must
        // answer filePathCallback.
        fileChooserParams ?: return false
        filePathCallback ?: return false

        val intent = fileChooserParams.createIntent()

        val takePicture = fileChooserParams.acceptTypes.any { it.contains(IMAGE_FILE_TYPE) }
        if (takePicture && !permissionCheckerWrapper.isPermissionAllowed(Permission.Camera)) {
            // If camera permission is denied, the chooser still opens, just without the camera
            // entry.
            askForPermission(Permission.Camera) { cameraPermissionAllowed ->
                showFileChooser(intent, filePathCallback, cameraPermissionAllowed)
            }
        } else {
            showFileChooser(intent, filePathCallback, takePicture)
        }

        return true
    }

    override fun onGeolocationPermissionsShowPrompt(origin: String, callback: GeolocationPermissions.Callback) {
        if (permissionCheckerWrapper.isPermissionAllowed(Permission.Location)) {
            // The last argument, false, tells WebView not to keep this decision.
            callback.invoke(origin, true, false)
        } else {
            askForPermission(Permission.Location) { locationPermissionAllowed ->
                callback.invoke(origin, locationPermissionAllowed, false)
            }
        }
    }

    private fun showFileChooser(intent: Intent, filePathCallback: ValueCallback<Array<Uri>>?, takePicture: Boolean) {
        // Answers any earlier chooser that is still waiting with null before replacing its
        // callback.
        this.filePathCallback?.onReceiveValue(null)
        this.filePathCallback = filePathCallback

        try {
            fileChooserLauncher.launch(createChooserIntent(intent, takePicture))
        } catch (e: ActivityNotFoundException) {
            // If no activity can handle the chooser, the page gets null right away.
            this.filePathCallback?.onReceiveValue(null)
            this.filePathCallback = null
            this.currentImagePath = null
        }
    }

    private fun askForPermission(permission: Permission, callback: (Boolean) -> Unit) {
        // Replaces any pending callback, so only the newest caller hears the result.
        permissionCallback = callback
        permissionActivityLauncher.launch(permission.type)
    }

    private fun askForPermissions(permissions: List<Permission>, callback: (Map<String, Boolean>) -> Unit) {
        permissionsCallback = callback
        permissionsActivityLauncher.launch(permissions.map { it.type }.toTypedArray())
    }

    private fun createChooserIntent(chooseIntent: Intent, takePicture: Boolean): Intent {
        val initialIntents = mutableListOf<Intent>()

        if (takePicture) {
            initialIntents.add(createImageCaptureIntent())
        }

        return Intent(Intent.ACTION_CHOOSER).apply {
            putExtra(Intent.EXTRA_INTENT, chooseIntent)
            // Putting the camera intent in EXTRA_INITIAL_INTENTS lists it next to the apps that
            // handle the page's picker intent.
            putExtra(Intent.EXTRA_INITIAL_INTENTS, initialIntents.toTypedArray())
        }
    }

    private fun createImageCaptureIntent(): Intent {
        // Removes the previous capture so temporary files do not pile up.
        deleteCaptureFile()

        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)

        // On IOException the intent is still returned, without EXTRA_OUTPUT, and currentImageUri
        // is null, so an OK result without data yields null.
        try {
            val imageFile = createCaptureFile()
            currentImageUri = getUriForFile(imageFile)
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, currentImageUri)
        } catch (ex: IOException) {
            //Could not create the captured file
            currentImageUri = null
        }

        return takePictureIntent
    }

    @Throws(IOException::class)
    private fun createCaptureFile(): File {
        val externalDir = File(activity.getExternalFilesDir(null), DESTINATION_FOLDER)

        if (!externalDir.exists()) {
            externalDir.mkdirs()
        }

        // createTempFile puts a generated part between prefix and suffix, for example
        // temp_image12345.jpg; the path is recorded for later deletion.
        return File.createTempFile(TEMP_FILE_NAME, TEMP_FILE_TYPE, externalDir).also {
            currentImagePath = it.absolutePath
        }
    }

    private fun deleteCaptureFile() {
        currentImagePath?.let { imagePath ->
            File(imagePath).delete()
        }
    }

    private fun getUriForFile(file: File) = FileProvider.getUriForFile(
        activity,
        fileProviderPath,
        file
    )

    /**
     * Linear search of permissionMapper; an unknown resource returns null.
     */
    private fun permissionRequestResourceToManifest(permission: String): Permission? =
        permissionMapper.find { it.first == permission }?.second

    /**
     * Reverse lookup by Permission.type; an unknown manifest name returns null.
     */
    internal fun permissionManifestToRequestResource(permission: String): String? =
        permissionMapper.find { it.second.type == permission }?.first

    private fun isResourceEnabled(resource: String): Boolean {
        // Resource already granted
        if (resource == PermissionRequest.RESOURCE_PROTECTED_MEDIA_ID) {
            // The protected media ID needs no Android permission, so it is always reported as
            // enabled.
            return true
        }

        // Unmapped resources count as not enabled, so they fall into the second partition and are
        // then dropped.
        return permissionRequestResourceToManifest(resource)?.let { permissionCheckerWrapper.isPermissionAllowed(it) }
            ?: false
    }
}
