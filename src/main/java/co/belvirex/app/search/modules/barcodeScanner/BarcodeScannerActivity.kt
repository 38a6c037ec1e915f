/*
 * Shows a modal camera screen that decodes one barcode and returns its text as the "scannedCode"
 * extra with RESULT_OK. Camera permission is checked on every resume. Scanning starts at once when
 * permission is granted. Otherwise the permission launcher asks for it, and a refusal closes the
 * screen. The barcode view is paused on pause and resumed through startScanner.
 */
package co.belvirex.app.search.modules.barcodeScanner

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import co.belvirex.app.modules.base.BaseModalActivity
import co.belvirex.app.search.R
import co.belvirex.app.search.databinding.ActivityBarcodeScannerBinding
import co.belvirex.commonandroid.helpers.PermissionCheckerWrapper
import co.belvirex.commonandroid.sealeds.Permission
import com.google.zxing.ResultPoint
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult

internal class BarcodeScannerActivity : BaseModalActivity(), BarcodeCallback {

    private lateinit var binding: ActivityBarcodeScannerBinding

    /**
     * The launcher is registered in a field initializer, so registration happens while the
     * activity is being constructed and before it starts.
     */
    private val cameraPermissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { permissionGiven ->
            if (permissionGiven) startScanner() else onBackPressed()
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBarcodeScannerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupModalToolbar(binding.toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
    }

    override fun onResume() {
        super.onResume()
        // Running this on every resume restarts the camera after any pause, not only on first
        // launch.
        requestCameraOrStartScanner()
    }

    override fun onPause() {
        super.onPause()
        // Stops the camera preview and decoding while the screen is not in the foreground.
        binding.barcodeView.pause()
    }

    fun onHomeClicked() {
        onBackPressed()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // The closing animation runs after super, so both the result path and a plain back press
        // share the same exit transition.
        overridePendingTransition(R.anim.stay_in_place, R.anim.close_search_bar)
    }

    /**
     * Intermediate result points are not used. The method is empty only because BarcodeCallback
     * requires it.
     */
    override fun possibleResultPoints(resultPoints: MutableList<ResultPoint>?) {}

    override fun barcodeResult(result: BarcodeResult?) {
        // A blank scan restarts the scanner instead of returning a result
        val scannedText = result?.text?.takeUnless { it.isNullOrBlank() } ?: run {
            // A null result also lands here. decodeSingle stops after one callback, so scanning
            // must be restarted to get another attempt.
            startScanner()
            return
        }
        val returnIntent = Intent()
        returnIntent.putExtra("scannedCode", scannedText)
        // The result is set before finishing, so the caller receives it when the activity closes.
        setResult(RESULT_OK, returnIntent)
        onBackPressed()
    }

    private fun requestCameraOrStartScanner() {
        val permissionChecker = PermissionCheckerWrapper(this)
        if (permissionChecker.isPermissionAllowed(Permission.Camera)) {
            startScanner()
        } else {
            cameraPermissionLauncher.launch(Permission.Camera.type)
        }
    }

    private fun startScanner() {
        binding.barcodeView.resume()
        // decodeSingle reports only the first decoded barcode to this callback, then stops
        // decoding.
        binding.barcodeView.decodeSingle(this)
    }

}
