/*
 * Edits developer settings kept in the app's pinPrefs SharedPreferences: a URL, a basic value and
 * a dev mode flag. The fields are prefilled from those preferences only while dev mode is on. Save
 * writes all three values, and Clear turns the flag off and removes both values. Either action
 * dismisses the sheet and then calls the optional onUpdate.
 */
package bottomsheet

import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.eldarel.wallet.TadaApp
import databinding.ListTagHandler
import app.prefs.PrefKey

class DevSettingsSheet(private val onUpdate: (() -> Unit)? = null) : BottomSheetDialogFragment() {

    /**
     * Lazy because requireActivity works only once the fragment is attached, and the first read
     * happens in onCreateView.
     */
    private val preferences: SharedPreferences by lazy {
        (requireActivity().application as TadaApp).pinPrefs
    }

    private fun saveDevSettings(binding: ListTagHandler, sheet: DevSettingsSheet, view: View) {
        val url = binding.etUrl.text.toString()
        val basic = binding.etBasic.text.toString()
        // If either field is empty, nothing is saved, the sheet stays open and onUpdate is not
        // called.
        if (url.isNotEmpty() && basic.isNotEmpty()) {
            with(sheet.preferences.edit()) {
                putString(PrefKey.DevUrl.toString(), url)
                putString(PrefKey.DevBasic.toString(), basic)
                putBoolean(PrefKey.DevMode.toString(), true)
                // commit writes synchronously, so the values are stored before onUpdate runs.
                // clearDevSettings uses apply, which writes in the background.
                commit()
            }
            sheet.dismiss()
            sheet.onUpdate?.invoke()
        }
    }

    private fun clearDevSettings(sheet: DevSettingsSheet, view: View) {
        with(sheet.preferences.edit()) {
            putBoolean(PrefKey.DevMode.toString(), false)
            remove(PrefKey.DevUrl.toString())
            remove(PrefKey.DevBasic.toString())
            apply()
        }
        sheet.dismiss()
        sheet.onUpdate?.invoke()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = ListTagHandler.inflate(inflater, container, false)

        if (preferences.getBoolean(PrefKey.DevMode.toString(), false)) {
            binding.etUrl.setText(preferences.getString(PrefKey.DevUrl.toString(), ""))
            binding.etBasic.setText(preferences.getString(PrefKey.DevBasic.toString(), ""))
        }

        binding.btnSave.setOnClickListener { view -> saveDevSettings(binding, this, view) }
        binding.btnClear.setOnClickListener { view -> clearDevSettings(this, view) }

        return binding.root
    }
}
