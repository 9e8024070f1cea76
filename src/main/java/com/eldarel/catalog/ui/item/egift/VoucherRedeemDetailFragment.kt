/*
 * Shows the detail page for a voucher item that can be bought or redeemed: an image pager, price,
 * variant chips, stock, a buy limit, the description and terms in WebViews, and nearby stores,
 * with add-to-cart and buy-now actions. All data comes from flows on ItemDetailViewModel, which
 * are collected on the view lifecycle in onViewCreated. Each Success item state runs
 * setupItemDetail and then setupVariant. Those two methods start more collectors, and they first
 * cancel the ones they started before, so repeated emissions don't stack listeners. Chip selection
 * and stepper changes are written back into the view model, whose selected-variant and quantity
 * values then drive the rest of the screen.
 */
package com.eldarel.catalog.ui.item.egift

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityOptionsCompat
import androidx.core.util.Pair
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.binding.LayoutImageTabBinding
import app.util.AnalyticsTracker
import app.util.ViewUtils as ChipFactory
import app.util.NumberFormatter
import app.util.dp
import app.util.hide as gone
import app.util.handleFragment
import app.util.makeInvisible as invisible
import app.util.loadHtml
import app.util.showFragmentToastRes
import app.util.show as visible
import org.koin.core.component.KoinComponent
import kotlinx.coroutines.Job
import com.bakmiandroid.app.catalog.R
import com.bakmiandroid.app.R.drawable as AppDrawable
import com.bakmiandroid.app.R.string as AppString
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.eldarel.catalog.CatalogActivity
import com.eldarel.catalog.CatalogViewModel
import com.eldarel.catalog.ui.item.AddCartController
import com.eldarel.catalog.ui.item.ItemViewModel as ItemDetailViewModel
import com.eldarel.common.model.network.response.ItemDetail
import com.eldarel.wallet.base.BaseFragment
import com.eldarel.wallet.base.openStoreInMaps
import com.eldarel.wallet.model.StoreV2
import com.eldarel.wallet.ui.common.ImageZoomActivity
import ui.store.StoreListV2BottomSheetFragment
import com.eldarel.wallet.ui.common.voucher.WebContentBottomSheet
import ui.binding.FragmentVoucherRedeemDetailBinding
import app.util.viewBinding
import app.flow.collectIn
import model.detail.ItemDetailRequest
import ui.store.StoreListAdapter
import app.catalog.item.CatalogImageAdapter
import app.wallet.RedeemInfo
import app.history.mapper.RequestState

/**
 * The buy-now path casts requireActivity() to CatalogActivity, so this fragment must be hosted
 * there.
 */
class VoucherRedeemDetailFragment :
  BaseFragment(R.layout.fragment_voucher_redeem_detail),
  KoinComponent {
  private val binding by viewBinding(FragmentVoucherRedeemDetailBinding::bind)
  /**
   * Scoped to the activity, so the catalog state is shared with sibling fragments; its selected
   * store id is passed into the item view model.
   */
  private val catalogViewModel: CatalogViewModel by viewModels({ requireActivity() })

  /**
   * Built lazily by a custom factory from the "arg_item_detail_req" parcelable. The !! means the
   * fragment must be created with that argument, or the first access of viewModel throws.
   */
  val viewModel: ItemDetailViewModel by viewModels {
    val itemDetailRequest = requireArguments().getParcelable<ItemDetailRequest>("arg_item_detail_req")!!
    object : ViewModelProvider.Factory {
      @Suppress("UNCHECKED_CAST")
      override fun <T : ViewModel> create(aClass: Class<T>): T {
        return ItemDetailViewModel(itemDetailRequest, catalogViewModel.catalogStore?.id) as T
      }
    }
  }

  /**
   * Lazy, because it reads viewModel, which needs the fragment's arguments. submitAddToCart
   * forwards its arguments unchanged to addToCart.
   */
  private val addCartController by lazy {
    object : AddCartController {
      override val fragment: Fragment = this@VoucherRedeemDetailFragment
      override val viewModel: ItemDetailViewModel = this@VoucherRedeemDetailFragment.viewModel

      override fun submitAddToCart(items: List<RedeemInfo>, item: ItemDetail, variant: ItemDetail.Variant, quantity: Int, onFinish: (Boolean) -> Unit) =
        addToCart(items, item, variant, quantity, onFinish)
    }
  }

  /**
   * These hold the collectors started in setupItemDetail and setupVariant, so a later Success
   * emission can cancel the old collector before it starts a new one.
   */
  private var buyLimitJob: Job? = null
  private var variantJob: Job? = null

  /**
   * Registered when the fragment is constructed, since activity-result launchers must be
   * registered before the fragment is started. The zoom screen's result is ignored.
   */
  private val imageZoomLauncher =
    registerForActivityResult(
      ImageZoomActivity.Contract(),
    ) { }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    with(binding) {
      super.onViewCreated(view, savedInstanceState)

      // Pads the toolbar's top by the status-bar inset, so the toolbar sits below the system bar.
      // The insets are returned unconsumed so other views still receive them.
      ViewCompat.setOnApplyWindowInsetsListener(toolbar) { v, insets ->
        val top = insets.getInsets(WindowInsetsCompat.Type.systemBars()).top
        v.setPadding(v.paddingStart, top, v.paddingEnd, v.paddingBottom)
        insets
      }

      lytAppBar.addOnOffsetChangedListener(
        AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
          val isCollapsed = scrollProduct.height + verticalOffset < ViewCompat.getMinimumHeight(scrollProduct) * 2
          // When collapsed, the title shows and the buttons lose their dark circles, so dark icons
          // are used. When expanded, white icons sit on translucent circles over a gradient.
          if (isCollapsed) {
            toolbarTitle.visible()
            toolbar.background = null
            btnBack.background = null
            btnCart.background = null
          } else {
            toolbarTitle.gone()
            toolbar.background = resources.getDrawable(AppDrawable.bg_gradient_transparent_dark_toolbar, null)
            btnBack.background = resources.getDrawable(AppDrawable.circle_dark_50op, null)
            btnCart.background = resources.getDrawable(AppDrawable.circle_dark_50op, null)
          }
          val backDrawable =
            if (isCollapsed) AppDrawable.ic_24_chevron_left_app_bar_foreground else AppDrawable.ic_chevron_left_white_24dp
          val cartDrawable = if (isCollapsed) AppDrawable.ic_cart_new else AppDrawable.ic_24_cart
          btnBack.setImageDrawable(resources.getDrawable(backDrawable, null))
          btnCart.setImageDrawable(resources.getDrawable(cartDrawable, null))
        },
      )

      btnBack.setOnClickListener { activity?.onBackPressed() }

      btnCart.setOnClickListener {
        navigate(R.id.action_voucherRedeemDetailFragment_to_cartFragment)
      }

      // Loading hides the actions and makes the scroll view invisible rather than gone, so it
      // keeps its layout space. Every other state restores them, but the image area comes back
      // only from the images collector.
      viewModel.getItemState().collectIn(viewLifecycleOwner.lifecycleScope) { itemState ->
        if (itemState is ItemDetailViewModel.ItemState.Loading) {
          progressBar.show()
          btAddCart.gone()
          btBuyNow.gone()
          gTotal.gone()
          squareConstraintLayout.gone()
          scroll.invisible()
        } else {
          btAddCart.visible()
          btBuyNow.visible()
          gTotal.visible()
          progressBar.hide()
          scroll.visible()
        }

        // setupItemDetail must run before setupVariant. The analytics event is logged on every
        // Success emission, not just the first.
        if (itemState is ItemDetailViewModel.ItemState.Success) {
          val detail = itemState.itemDetail
          val variants = detail.variants
          setupItemDetail(detail)
          setupVariant(variants)

          AnalyticsTracker().logEvent(
            "view_item_detail",
            AnalyticsTracker.EventParams.itemDetailBundle(detail),
          )
        }

        if (itemState is ItemDetailViewModel.ItemState.Failure) {
          handleFragment(itemState.networkFailed)
        }
      }

      // A null list is skipped. Each emission builds a new adapter and attaches a mediator whose
      // empty tab callback turns the tab layout into a page indicator, which is hidden when there
      // is one image or none.
      viewModel.getImages().collectIn(viewLifecycleOwner.lifecycleScope) { images ->
        if (images == null) return@collectIn

        squareConstraintLayout.visible()
        val adapter =
          CatalogImageAdapter { v, position ->
            imageZoomLauncher.launch(
              ImageZoomActivity.Contract.Argument(images, position),
              ActivityOptionsCompat.makeSceneTransitionAnimation(requireActivity(), Pair(v, v.transitionName)),
            )
          }
        vpImages.adapter = adapter
        // The tab layout is in an included layout, so it is found through the root view and bound
        // separately.
        val tabLayout = LayoutImageTabBinding.bind(root.findViewById(R.id.lytImageTab)).tabLayout
        TabLayoutMediator(tabLayout, vpImages) { _, _ -> }.attach()
        if (images.size > 1) tabLayout.visible() else tabLayout.gone()
        adapter.items = images
      }

      viewModel.getItemPrice().collectIn(viewLifecycleOwner.lifecycleScope) { price ->
        if (price == null) {
          tvPrice.gone()
        } else {
          // SPANNABLE keeps any spans the view model puts into the price text.
          tvPrice.setText(price, TextView.BufferType.SPANNABLE)
          tvPrice.visible()
        }
      }

      viewModel.getTotalPrice().collectIn(viewLifecycleOwner.lifecycleScope) { totalPrice ->
        if (totalPrice == null) {
          tvTotalPrice.gone()
        } else {
          tvTotalPrice.visible()
          tvTotalPrice.text = totalPrice
        }
      }

      // The click listener is set again on every redeem-list emission, so it captures the latest
      // list, with null treated as empty. The item detail and the selected variant are read at
      // click time, and the click does nothing if either is missing.
      viewModel.getRedeemList().collectIn(viewLifecycleOwner.lifecycleScope) { redeemInfos ->
        btAddCart.setOnClickListener { button ->
          val quantity = stepperView.value ?: 0
          val infos = redeemInfos ?: emptyList()
          val itemDetail = (viewModel.getItemState().value as? ItemDetailViewModel.ItemState.Success)?.itemDetail
          if (itemDetail != null) {
            val variant = viewModel.getSelectedVariant().value ?: return@setOnClickListener
            // An empty stepper gives a quantity of 0, which shows the minimum-quantity toast
            // instead of adding.
            if (quantity >= 1) {
              // The button stays disabled until the controller's callback runs, which blocks
              // double submission.
              button.isEnabled = false
              addCartController.addToCart(infos, itemDetail, variant, quantity) {
                button.isEnabled = true
              }
            } else {
              showFragmentToastRes(AppString.minimum_quantity)
            }
          }
        }
      }

      // A null limit means unlimited, with the stepper at 1. A negative limit is clamped to 0. For
      // example, limit 3 gives a max of 3, a value of 1 and "3 remaining". Limit -2 gives a
      // disabled stepper with a max and value of 0.
      viewModel.getBuyLimit().collectIn(viewLifecycleOwner.lifecycleScope) { limit ->
        if (limit == null) {
          stepperView.isEnabled = true
          stepperView.maxValue = Int.MAX_VALUE
          stepperView.value = 1
          tvBuylimit.gone()
        } else {
          val buyLimit = if (limit <= 0) 0 else limit
          val isBuyable = buyLimit > 0
          if (isBuyable) {
            tvBuylimit.visible()
            tvBuylimit.text =
              String.format(getString(AppString.quantity_remaining), NumberFormatter.formatInt(buyLimit))
          } else {
            tvBuylimit.gone()
          }

          stepperView.isEnabled = isBuyable
          stepperView.maxValue = buyLimit
          stepperView.value = if (buyLimit <= 0) 0 else 1
        }
      }

      // Unknown shows the progress bar and locks every input. Allowed unlocks them. Each
      // Disallowed reason changes a different part of the screen, and AlreadyOwned only reveals
      // the warning.
      viewModel.getItemAllowanceState().collectIn(viewLifecycleOwner.lifecycleScope) { state ->
        if (state == null) return@collectIn
        when (state) {
          ItemDetailViewModel.ItemAllowance.Allowed -> {
            setButtonsEnabled(true)
            stepperView.isEnabled = true
            progressBar.hide()
            btAddCart.setText(AppString.label_add_to_cart)
            // A variant priced at exactly 0.0 has no total row.
            if (viewModel.getSelectedVariant().value?.price == 0.0) {
              gTotal.gone()
            } else {
              gTotal.visible()
            }
            btBuyNow.visible()
            llWarning.gone()
          }
          ItemDetailViewModel.ItemAllowance.Unknown -> {
            setButtonsEnabled(false)
            stepperView.isEnabled = false
            gTotal.gone()
            btBuyNow.gone()
            progressBar.show()
          }
          is ItemDetailViewModel.ItemAllowance.Disallowed -> {
            setButtonsEnabled(false)
            stepperView.isEnabled = false
            progressBar.hide()
            when (state) {
              ItemDetailViewModel.ItemAllowance.Disallowed.SoldOut -> {
                btBuyNow.gone()
                gTotal.gone()
                btAddCart.setText(AppString.label_out_of_stock)
              }
              ItemDetailViewModel.ItemAllowance.Disallowed.AlreadyOwned -> {
                llWarning.visible()
              }
              ItemDetailViewModel.ItemAllowance.Disallowed.NoItems -> {
                gTotal.gone()
                tvLabelCantRedeemItem.visible()
              }
            }
          }
        }
      }

      viewModel.getCartCount().collectIn(viewLifecycleOwner.lifecycleScope) { totalQty ->
        tvCartBadge.text = totalQty.toString()
        // The badge is hidden when the cart quantity is 0.
        tvCartBadge.visibility = if (totalQty != 0) View.VISIBLE else View.GONE
      }
    }
  }

  /**
   * This changes only whether the buttons are enabled. Their visibility is handled by the callers.
   */
  private fun setButtonsEnabled(enabled: Boolean) {
    with(binding) {
      btAddCart.isEnabled = enabled
      btBuyNow.isEnabled = enabled
    }
  }

  /**
   * Called on each Success emission. The stepper restores the quantity held by the view model, may
   * be left empty, and writes each change back with setQuantity.
   */
  private fun setupItemDetail(itemDetail: ItemDetail) =
    with(binding) {
      val name = itemDetail.item.name
      toolbarTitle.text = name
      tvVoucherName.text = name
      stepperView.value = viewModel.getQuantity()
      stepperView.allowEmpty = true
      stepperView.setValueChangeListener { value -> viewModel.setQuantity(value) }

      val description = itemDetail.item.description
      if (description.isNullOrBlank()) {
        lytOverview.gone()
      } else {
        lytOverview.visible()
        webDescription.apply {
          // If the rendered content is taller than WEB_HEIGHT, the WebView is capped at that
          // height and "see all" appears. Otherwise "see all" stays hidden and the WebView keeps
          // its own height.
          settings.allowFileAccess = true
          scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY
          webViewClient =
            object : WebViewClient() {
              override fun onPageFinished(view: WebView?, url: String?) {
                if ((view?.contentHeight ?: 0) > WEB_HEIGHT) {
                  tvSeeAllOverview.visible()
                  if (view != null) {
                    val params = view.layoutParams as ConstraintLayout.LayoutParams
                    params.height = WEB_HEIGHT
                    view.layoutParams = params
                  }
                } else {
                  tvSeeAllOverview.gone()
                }
                super.onPageFinished(view, url)
              }

              // Any link tapped in the description opens in an external app. If no app handles it,
              // the exception is swallowed. Returning true keeps the WebView from navigating
              // itself.
              override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                try {
                  startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                } catch (e: ActivityNotFoundException) {
                }
                return true
              }
            }
          loadHtml(description)
        }
      }

      // An item with no merchant falls back to an empty id.
      val merchantId = itemDetail.merchant?.id ?: ""

      // This uses the progress bar shared with item loading. Any state other than Success, Loading
      // included, hides the store section until a result arrives.
      viewModel.getStoresNearby(merchantId) { state ->
        if (state is RequestState.Loading) {
          progressBar.visible()
        } else {
          progressBar.gone()
        }

        if (state is RequestState.Success) {
          setupStores(state.result)
        } else {
          lytStoreAcceptence.gone()
        }
      }

      // Opens the full description, which the WebView above may have cut off at WEB_HEIGHT, in a
      // bottom sheet.
      tvSeeAllOverview.setOnClickListener {
        val data =
          WebContentBottomSheet.createArgs(
            description ?: "",
            getString(AppString.description),
          )
        navigate(R.id.action_voucherRedeemDetailFragment_to_termsConditionBottomSheet, data)
      }

      // Builds a cart item for the current quantity, with an empty stepper sending 0. A null
      // result shows a generic error toast; otherwise checkout goes through the host activity.
      btBuyNow.setOnClickListener {
        val quantity = stepperView.value ?: 0
        viewModel.generateCart(itemDetail, quantity) { cartItem ->
          if (cartItem == null) {
            showFragmentToastRes(AppString.something_went_wrong)
          } else {
            (requireActivity() as CatalogActivity).checkoutCartItem(cartItem)
          }
        }
      }

      buyLimitJob?.cancel()
      // A second buy-limit collector that also sets the stepper range, alongside the one in
      // onViewCreated. A null limit allows up to 100. The minimum is 1 unless the limit is 0 or
      // less.
      buyLimitJob = viewModel.getBuyLimit().collectIn(viewLifecycleOwner.lifecycleScope) { limit ->
        stepperView.maxValue = limit ?: 100
        stepperView.minValue = if ((limit ?: 1) > 0) 1 else 0
        var reachedLimit = false
        // The remaining count shows only for limited-purchase items. For example, limit 5 with
        // quantity 2 makes canBuy true and reachedLimit false. Limit 0 makes canBuy false and
        // reachedLimit true, so the button shows the limit label.
        if (limit != null && itemDetail.item.isLimitedPurchase) {
          tvBuylimit.visible()
          tvBuylimit.text =
            String.format(getString(AppString.quantity_remaining), NumberFormatter.formatInt(limit))
          val canBuy = viewModel.getQuantity() > 0 && limit > 0
          btBuyNow.isEnabled = canBuy
          reachedLimit = !(limit > 0 || canBuy)
        } else {
          tvBuylimit.gone()
        }
        if (reachedLimit) {
          btBuyNow.setText(AppString.button_reach_purchase_limit)
        } else {
          // isBuy picks between the buy label and the redeem label.
          btBuyNow.setText(
            if (viewModel.isBuy) AppString.button_buy_now else AppString.button_redeem_now,
          )
        }
      }
    }

  private fun setupVariant(variants: List<ItemDetail.Variant>) =
    with(binding) {
      // Each setup starts again at a quantity of 1.
      viewModel.setQuantity(1)
      // The old listener is removed before the chips are cleared and is then set again, capturing
      // the new variants list.
      chipSelection.setOnCheckedChangeListener(null)
      chipSelection.removeAllViews()
      // Chips are created with their position as id, so the checked id is used as the list index
      chipSelection.setOnCheckedChangeListener { _, index ->
        val selected = variants[index]
        viewModel.setSelectedVariant(selected)
      }

      if (variants.size > 1) {
        lytSelectVariant.visible()
        tvVariantTitle.visible()
        chipSelection.visible()
        // Sold-out variants go last
        variants.withIndex()
          .sortedBy { (_, v) -> v.stock?.isEnabled == true && (v.stock.quantity ?: 0) <= 0 }
          .forEach { (index, variant) ->
            chipSelection.addView(
              ChipFactory.createVariantChip(chipSelection, variant, index),
            )
          }

        // Clicking the first chip selects the first variant after sorting through the listener
        // above, so that variant is in stock if any variant is.
        chipSelection.getChildAt(0).performClick()
      } else {
        lytSelectVariant.gone()
        // Assumes the list isn't empty; first() throws if it is.
        val selected = variants.first()
        viewModel.setSelectedVariant(selected)
      }

      variantJob?.cancel()
      // Re-renders the terms, the stock and the image position each time the selected variant
      // changes. A null variant is ignored.
      variantJob = viewModel.getSelectedVariant().collectIn(viewLifecycleOwner.lifecycleScope) { variant ->
        if (variant == null) return@collectIn

        val tnc = variant.egiftProperty?.termsAndConditions
        if (tnc.isNullOrBlank()) {
          lytTnc.gone()
        } else {
          lytTnc.visible()
          wvTnC.apply {
            settings.allowFileAccess = true
            scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY
            // This uses the same rule as the description: the WebView is capped at WEB_HEIGHT with
            // "see all" shown, and links open externally.
            webViewClient =
              object : WebViewClient() {
                override fun onPageFinished(view: WebView?, url: String?) {
                  if ((view?.contentHeight ?: 0) > WEB_HEIGHT) {
                    tvSeeAllTnc.visible()
                    if (view != null) {
                      val params = view.layoutParams as ConstraintLayout.LayoutParams
                      params.height = WEB_HEIGHT
                      view.layoutParams = params
                    }
                  } else {
                    tvSeeAllTnc.gone()
                  }
                  super.onPageFinished(view, url)
                }

                override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                  try {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                  } catch (e: ActivityNotFoundException) {
                  }
                  return true
                }
              }
            loadHtml(tnc)
          }
        }
        // Set again on every emission, so the sheet shows the current variant's terms.
        tvSeeAllTnc.setOnClickListener {
          val data =
            WebContentBottomSheet.createArgs(tnc ?: "", getString(AppString.label_terms_and_condition))
          navigate(R.id.action_voucherRedeemDetailFragment_to_termsConditionBottomSheet, data)
        }

        val stock = variant.stock
        // The stock count is shown only when the stock says it should be, and a null quantity
        // shows as 0.
        if (stock?.isVisible == true) {
          val stockCount = stock.quantity ?: 0
          tvStock.text =
            String.format(
              resources.getString(AppString.label_item_stock),
              stockCount.toString(),
            )
          tvStock.visible()
        } else {
          tvStock.gone()
        }

        // Move the image pager to the selected variant's image
        val itemDetail = (viewModel.getItemState().value as? ItemDetailViewModel.ItemState.Success)?.itemDetail
        if (itemDetail != null) {
          val images = (vpImages.adapter as? CatalogImageAdapter)?.items
          // Compares each pager image with the variant's image URL parsed as a Uri. If nothing
          // matches, the index is -1 and the pager stays where it is.
          val index =
            images?.indexOfFirst { uri ->
              uri == variant.imageUrl?.let { Uri.parse(it) }
            }
          if (index != null && index >= 0) {
            vpImages.setCurrentItem(index, true)
          }
        }
      }
    }

  /**
   * Shows the first five stores inline. "See all" appears only above five, and it passes the full
   * list to the bottom sheet.
   */
  private fun setupStores(storeList: List<StoreV2>?) {
    with(binding) {
      if (storeList.isNullOrEmpty()) {
        lytStoreAcceptence.gone()
      } else {
        val adapter = StoreListAdapter { openStoreInMaps(it) }
        adapter.stores = storeList.take(5)
        lytStoreAcceptence.visible()
        if (storeList.size > 5) {
          tvStoreNearSeeAll.visible()
          tvStoreNearSeeAll.setOnClickListener {
            val data = StoreListV2BottomSheetFragment.createArguments(storeList)
            navigate(R.id.action_voucherRedeemDetailFragment_to_storeAcceptanceBottomSheetFragment, data)
          }
        } else {
          tvStoreNearSeeAll.gone()
        }
        rvStores.adapter = adapter
      }
    }
  }

  companion object {
    /**
     * The capped height for the description and terms WebViews before "see all" is offered.
     */
    private val WEB_HEIGHT = dp(250)
  }
}
