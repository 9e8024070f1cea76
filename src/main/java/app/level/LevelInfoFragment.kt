/*
 * Shows a card's loyalty levels as a horizontal row of level circles, with progress bars and HTML
 * text for reaching the next level or keeping the current one. The card detail LiveData observer
 * rebuilds the row and bars on each emission and uses formatLevelInfo to build the progress texts.
 * After each rebuild, a one-shot layout listener scrolls the row to the current level. Separately,
 * level notifications are stored in levelItems, and unread LEVEL_UP entries raise dialogs both
 * when the list arrives and on every onResume.
 */
package app.level

import android.graphics.PorterDuff
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.core.text.HtmlCompat
import androidx.core.view.children
import androidx.core.view.isVisible
import com.bakmiandroid.app.R
import com.bumptech.glide.Glide
import com.eldarel.wallet.base.BaseCardDetailFragment
import com.eldarel.wallet.datasource.model.Loyalty
import app.binding.CircleLevelBinding
import databinding.LayoutLevelBinding
import app.util.viewBinding
import app.loading.ConfirmationDialogFragment
import app.push.NotificationBroadcast
import app.util.AnalyticsTracker
import app.util.CurrencyFormatter
import app.util.createRoundedStrokeDrawable
import app.util.hide
import app.util.obtainViewModel
import app.util.parseColorOrDefault
import app.util.setVisibleIf
import app.util.show
import app.util.toBold
import app.util.toDateSimpleFormat
import app.util.dp as toDp

/**
 * Shows the card's loyalty levels, the progress toward the next level and the level retention status.
 */
class LevelInfoFragment : BaseCardDetailFragment<LevelInfoViewModel>(R.layout.layout_level) {

    /**
     * Null until vm.levelNotifications() first emits, and showLevelUpDialogs returns early while
     * it is null; it is shared between that observer and onResume.
     */
    private var levelItems: List<NotificationBroadcast>? = null

    /**
     * Lazy, so the view model is obtained on first access, whether from onStart, onViewCreated or
     * a notification callback.
     */
    override val vm: LevelInfoViewModel by lazy { obtainViewModel(this, LevelInfoViewModel()) }

    private val binding by viewBinding(LayoutLevelBinding::bind)

    companion object

    /**
     * Takes a View so it can be passed as a click listener reference; the fragment's own arguments
     * are forwarded unchanged to the detail destination.
     */
    private fun navigateToLevelDetail(view: View) {
        navigate(R.id.action_cardDetailFragment_to_levelDetailFragment, arguments)
    }

    /**
     * Every unread notification is marked read through vm whatever its type, but only those of
     * type LEVEL_UP get a dialog. The dialog's positive click adds no action of its own.
     */
    private fun showLevelUpDialogs() {
        (levelItems ?: return).forEach { notification ->
            if (notification.isRead.not()) {
                vm.markAsRead(notification)
                if (notification.type == "LEVEL_UP") {
                    val dialog = ConfirmationDialogFragment.createWithTitle(
                        resources.getString(R.string.label_congratulations)
                    ) {
                        icon = R.drawable.img_dialog_level_up
                        content = notification.message
                        positiveText = getString(R.string.button_awesome)
                        onPositiveClick { }
                    }
                    dialog.display(childFragmentManager)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Repeats the dialog pass over the last received list each time the fragment resumes;
        // nothing happens before the first notification emission.
        showLevelUpDialogs()
    }

    override fun onStart() {
        super.onStart()
        // Logs the view only if card detail already has a value at start; a null value skips
        // logging for this start.
        vm.cardDetail
            .value
            ?.let { cardDetail ->
                AnalyticsTracker.getInstance().logView(
                    "Level Information", AnalyticsTracker.EventParams.cardBundle(cardDetail)
                )
            }
    }

    /**
     * binding.run puts the binding's views in scope for the whole body.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = binding.run {
        super.onViewCreated(view, savedInstanceState)

        cardLevelInfo.setOnClickListener(::navigateToLevelDetail)

        with(vm.cardDetail) {
            // An early return on a null card, loyalty or level happens before removeAllViews, so
            // views from the previous emission stay as they were.
            observe(viewLifecycleOwner) { cardDetail ->
                cardDetail ?: return@observe
                val loyalty = cardDetail.loyalty ?: return@observe
                with(loyalty) {
                    val levelInfo = level ?: return@observe
                    val currentExp = experience
                    val colors = resources.getIntArray(R.array.array_color_level)
                    // Clearing first keeps circles from piling up when card detail emits again.
                    llLevelList.removeAllViews()
                    tvLevelInfoProgress.show()
                    val waitUntil = this.waitUntil
                    val levelNames = levelInfo.sortedLevels
                    val currentLevelName = levelInfo.name
                    if (levelNames.isNotEmpty()) {
                        // A single level hides the row and its indicator but still drives the
                        // progress section below.
                        llLevelList.isVisible = levelNames.size > 1
                        levelListIndicator.isVisible = levelNames.size > 1
                        // Case-insensitive match; -1 when no name matches. For levels [Silver,
                        // Gold, Platinum] and name "gold", the index is 1, currentLevel is Gold
                        // and nextLevel is Platinum. With -1, currentLevel is null, so the
                        // progress section is skipped, and every circle is dimmed and counts as
                        // after the current one.
                        val indexOfCurrentLevel = levelNames
                            .indexOfFirst { currentLevelName.equals(it.name, ignoreCase = true) }
                        val currentLevel = levelNames.getOrNull(indexOfCurrentLevel)
                        val nextLevel = levelNames.getOrNull(indexOfCurrentLevel + 1)
                        levelNames.forEachIndexed { index, levelItem ->
                            @Suppress("NAME_SHADOWING")
                            val binding = CircleLevelBinding.inflate(layoutInflater, llLevelList, false)

                            val colorCode = levelItem.color
                            val iconUrl = levelItem.icon
                            val isCurrentLevel = index == indexOfCurrentLevel

                            // Only the current level is fully opaque and checked; every other
                            // level is drawn at half alpha.
                            binding.lytLevel.alpha = if (isCurrentLevel) 1f else 0.5f
                            binding.ivCheck.setVisibleIf { isCurrentLevel }

                            // The crown shows only for levels without an icon URL, so the lock
                            // swapped in below is visible only on colour-only levels after the
                            // current one.
                            binding.ivCrown.setVisibleIf { iconUrl == null }

                            if (index > indexOfCurrentLevel) {
                                binding.ivCrown.setImageResource(R.drawable.ic_lock)
                            }

                            if (iconUrl == null) {
                                // Prefixes '#' when missing: "FF8800" becomes "#FF8800", while
                                // "#FF8800" is kept. A null colour yields the string "#null".
                                val code = if (colorCode?.firstOrNull()
                                        ?.takeIf { colorCode != null }
                                        ?.let { char -> char == '#' } == true
                                ) colorCode
                                else "#${colorCode}"

                                // Falls back to the palette by position; with three palette
                                // colours, index 4 uses colors[1]. SRC_IN tints the circle's drawn
                                // shape.
                                binding.ivCircleLevel.setColorFilter(
                                    code.parseColorOrDefault { colors[index % colors.size] },
                                    PorterDuff.Mode.SRC_IN
                                )
                            } else {
                                Glide.with(this@LevelInfoFragment)
                                    .load(iconUrl)
                                    .into(binding.ivCircleLevel)
                            }

                            binding.tvLevel.text = levelItem.name
                            llLevelList.addView(binding.root)

                            // Lines go only between circles, so n levels add n circles and n-1
                            // lines. This is why the scroll code filters children by id.
                            if (index != levelNames.size - 1) {
                                val levelLine =
                                    layoutInflater.inflate(R.layout.item_line_level, llLevelList, false)
                                llLevelList.addView(levelLine)
                            }
                        }
                        // Retention groups start hidden on every emission and are shown only in
                        // the retention branch below.
                        groupRetention.hide()
                        groupRetentionProgress.hide()
                        currentLevel?.apply {
                            if (indexOfCurrentLevel >= 0) {
                                // Unlike the circles, these colours are parsed without the '#'
                                // normalisation, with the same palette fallback by index.
                                val startColor = currentLevel.color.parseColorOrDefault {
                                    colors[indexOfCurrentLevel % colors.size]
                                }
                                nextLevel?.apply {
                                    val endColor = nextLevel.color.parseColorOrDefault {
                                        colors[(indexOfCurrentLevel + 1) % colors.size]
                                    }
                                    viewNextLevelIndicator.background = createRoundedStrokeDrawable(
                                        endColor, 4.toDp()
                                    )
                                    progressLevel.apply {
                                        // The bar's maximum is the next level's absolute
                                        // experience, not a span from the current level. With next
                                        // at 1000 and currentExp 400, the bar ends at 40% and the
                                        // text reports 600 remaining.
                                        max = nextLevel.experience.toInt()
                                        setProgressColors(endColor)
                                    }

                                    val retentionExp = currentLevel.retentionExperience
                                    // Retention applies only above the first level, when a
                                    // retention amount exists and the card was not upgraded before
                                    // the cycle; null counts as not upgraded.
                                    if (indexOfCurrentLevel > 0 && retentionExp != null
                                        && loyalty.isUpgradedBeforeCycle != true // if retention
                                    ) {
                                        progressRetention.apply {
                                            max = retentionExp.toInt()
                                            setProgressColors(startColor)
                                            animateProgress(
                                                duration = 1500, startPosition = 0, endPosition = currentExp.toInt()
                                            )
                                        }

                                        // Places the retention mark along the level bar. Retention
                                        // 300 against next level 1000 gives 0.3 of its width.
                                        val percent = (retentionExp / nextLevel.experience).toFloat()
                                        guidelineProgress.setGuidelinePercent(percent)

                                        viewRetentionIndicator.background = createRoundedStrokeDrawable(
                                            startColor, 4.toDp()
                                        )
                                        groupRetentionProgress.show()

                                        val expForRetention = retentionExp - currentExp
                                        // The retention text shows only while still short: 300 -
                                        // 400 = -100 keeps groupRetention hidden, though the
                                        // retention bar stays visible.
                                        if (expForRetention > 0) {
                                            groupRetention.show()
                                            val expInfo = formatLevelInfo(
                                                experience = expForRetention,
                                                levelName = currentLevelName,
                                                waitUntil = waitUntil,
                                                level = currentLevel,
                                                isRetention = true
                                            )
                                            tvRetentionInfo.text =
                                                HtmlCompat.fromHtml(expInfo, HtmlCompat.FROM_HTML_MODE_LEGACY)
                                        }
                                    }

                                    tvLevelInfoProgress.text = HtmlCompat.fromHtml(
                                        formatLevelInfo(
                                            experience = (nextLevel.experience - currentExp),
                                            levelName = nextLevel.name,
                                            waitUntil = waitUntil,
                                            level = nextLevel,
                                            isRetention = false
                                        ), HtmlCompat.FROM_HTML_MODE_LEGACY
                                    )
                                } ?: run {
                                    // Top level, with no next level. The bar measures against the
                                    // retention amount, or the level's own experience when
                                    // retention is null.
                                    val retentionExp = currentLevel.retentionExperience
                                    val expForRetention = retentionExp ?: currentLevel.experience

                                    progressLevel.apply {
                                        max = expForRetention.toInt()
                                        setProgressColors(startColor)
                                    }

                                    viewNextLevelIndicator.background = createRoundedStrokeDrawable(
                                        startColor, 4.toDp()
                                    )
                                    val experiences = expForRetention - currentExp
                                    // Below 1 counts as maintained. With retention 500 and
                                    // currentExp 520, the result is -20 and the maintained message
                                    // with the bold level name is shown.
                                    if (experiences < 1) {
                                        tvLevelInfoProgress.text = HtmlCompat.fromHtml(
                                            getString(R.string.info_retention_maintained).run {
                                                format(currentLevelName.toBold())
                                            }, HtmlCompat.FROM_HTML_MODE_LEGACY
                                        )
                                    } else if (loyalty.isUpgradedBeforeCycle != true) { // if retention
                                        val expInfo = formatLevelInfo(
                                            experience = experiences,
                                            levelName = currentLevelName,
                                            waitUntil = waitUntil,
                                            level = currentLevel,
                                            isRetention = true
                                        )
                                        tvLevelInfoProgress.text =
                                            HtmlCompat.fromHtml(expInfo, HtmlCompat.FROM_HTML_MODE_LEGACY)
                                    } else {
                                        tvLevelInfoProgress.hide()
                                    }
                                }

                                // Runs for both branches, animating from 0 to the truncated
                                // current experience over 1500 ms.
                                progressLevel.animateProgress(
                                    duration = 1500, startPosition = 0, endPosition = currentExp.toInt()
                                )
                            }
                        }
                    }

                    // A card with levels disabled keeps its circles and bars, but the progress and
                    // retention texts are hidden.
                    if (cardDetail.conditions.isLevelEnabled.not()) {
                        groupRetention.hide()
                        tvLevelInfoProgress.hide()
                    }

                    val root = llLevelList
                    // Captured now because a ViewTreeObserver can die. The listener removes itself
                    // after its first callback, either from this instance if alive or else from
                    // the root's current one, so it runs once per emission.
                    val viewTreeObserver = root.viewTreeObserver
                    root.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                            // Only acts when the row is wider than its scroll view. Gravity -1
                            // lets FrameLayout fall back to its default top-start placement, so
                            // the row can scroll from its start.
                            if (scrollLevelList.canScrollHorizontally(1)) {
                                root.layoutParams = (root.layoutParams as FrameLayout.LayoutParams).apply {
                                    // -1: unspecified gravity
                                    gravity = -1
                                }

                                // Same case-insensitive match as indexOfCurrentLevel. With -1,
                                // elementAtOrNull returns null and no scrolling happens.
                                val position = levelNames.indexOfFirst { levelItem ->
                                    levelItem.name
                                        .equals(currentLevelName, true)
                                }
                                root.children
                                    .filter { it.id == R.id.lytLevel }
                                    .elementAtOrNull(position)
                                    ?.let { currentLevelChild ->
                                        scrollLevelList.scrollTo(currentLevelChild.left, 0)
                                    }
                            }

                            if (viewTreeObserver.isAlive) {
                                viewTreeObserver.removeOnGlobalLayoutListener(this)
                            } else {
                                root.viewTreeObserver.removeOnGlobalLayoutListener(this)
                            }
                        }
                    })
                }
            }
        }

        with(vm.levelNotifications()) {
            // Stores the new list first, because showLevelUpDialogs reads it from the field.
            observe(viewLifecycleOwner) { levelItems = it; showLevelUpDialogs() }
        }
    }

    /**
     * Chooses one of four templates by retention and the level's point-collection flag, then fills
     * three arguments: the bold amount, a wait phrase and the bold level name.
     */
    private fun formatLevelInfo(
        experience: Double,
        levelName: String,
        waitUntil: String?,
        level: Loyalty.LevelInfo.Level,
        isRetention: Boolean
    ): String {
        val info = getString(
            if (isRetention) {
                if (level.isPointCollection) R.string.info_retention_level_collect_date
                else R.string.info_retention_level_date
            } else {
                if (level.isPointCollection) R.string.info_progress_level_collect
                else R.string.info_progress_level
            }
        )
        // Amounts below 1 read "0"; for example, 0.5 shows as "0", while larger values go through
        // grouped currency formatting.
        val exp = if (experience < 1) "0" else CurrencyFormatter.formatGrouped(experience)
        val waitUntilDate = waitUntil?.toDateSimpleFormat()?.toBold()
        // ignoreCycle true selects the "by" phrasing, anything else the "wait" phrasing. A null or
        // unparsed date is formatted in as an empty string.
        val wait = getString(
            if (level.ignoreCycle == true) R.string.info_progress_level_by
            else R.string.info_progress_level_wait
        ).format(waitUntilDate ?: "")
        val name = levelName.toBold()
        return info.format(exp.toBold(), wait, name)
    }
}
