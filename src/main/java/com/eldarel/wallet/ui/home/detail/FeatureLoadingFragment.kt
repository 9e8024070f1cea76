/*
 * Shows a loading screen until BundleManager reports the feature's module installed, then adds
 * that feature's fragment as a child. newInstance packs the feature and its arguments into the
 * bundle. onCreateView watches the module state for the view's lifetime and, on the installed
 * state, hands off to replaceWithFeatureFragment.
 */
package com.eldarel.wallet.ui.home.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import binding.LoadingBinding
import com.bakmiandroid.app.R
import com.eldarel.wallet.base.BaseCardDetailFragment
import com.eldarel.wallet.base.BaseFragment
import app.di.BundleManager
import app.di.Feature
import org.koin.android.ext.android.inject
import app.util.hide
import kotlin.reflect.KClass

class FeatureLoadingFragment : BaseFragment(R.layout.fragment_loading) {

	companion object {

		/**
		 * Calls the first constructor reflectively with no arguments, so that constructor must
		 * take none.
		 */
		fun <T : BaseCardDetailFragment<*>> KClass<T>.createFragment(arg: Bundle): T =
				this.constructors.first().call().apply {
			arguments = arg
		}

		fun newInstance(feature: Feature, arg: Bundle?) = FeatureLoadingFragment().apply {
			arguments = bundleOf(
					"arg-feature" to feature,
					"arg-feature_arg" to arg
			)
		}
	}

	private val bundleManager: BundleManager by inject()

	private fun replaceWithFeatureFragment(
			binding: LoadingBinding,
			feature: Feature
	) {
		binding.tvLoadModule.hide()
		binding.progressBar.hide()

		val tag = feature.key
		// The tag check stops a repeated installed state, or a restored child, from adding a
		// second copy.
		if (childFragmentManager.findFragmentByTag(tag) != null) return

		with(Companion) {
			// Falls back to an empty bundle when no feature arguments were given.
			val arg = requireArguments().getBundle("arg-feature_arg") ?: Bundle()
			val fragment = feature.fragmentClass.createFragment(arg)

			childFragmentManager.beginTransaction().apply {
				setCustomAnimations(R.animator.anim_for_child, 0, 0, 0)
				add(binding.container.id, fragment, tag)
				commitAllowingStateLoss()
			}
		}
	}

	override fun onCreateView(
			inflater: LayoutInflater,
			container: ViewGroup?,
			savedInstanceState: Bundle?
	): View {
		val binding = LoadingBinding.inflate(inflater)
		// Throws unless the fragment was built through newInstance.
		val feature = arguments?.getParcelable<Feature>("arg-feature")!!
		val moduleState = bundleManager.observeModule(feature)

		val observer = Observer<BundleManager.ModuleState> { preState ->
			if (preState == BundleManager.ModuleState.InstalledState) {
				replaceWithFeatureFragment(binding, feature)
			} else {
				println("TODO state ${preState::class.simpleName}")
			}
		}
		moduleState.observe(viewLifecycleOwner, observer)
		return binding.root
	}
}
