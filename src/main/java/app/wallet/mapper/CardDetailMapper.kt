/*
 * Converts a card-detail network response, plus optional loyalty, subscription, ambassador,
 * banner, store, mission and eligibility data fetched separately, into the cached CardDetail
 * model. toCardDetail is the entry point: it builds each section through the smaller extension and
 * top-level mappers below and puts them into one CardDetail. Nested nullable response fields are
 * turned into defaults or into null sections, so a missing input leaves its section null or empty
 * rather than failing. toProgram and the two distributor builders share GiftCardRules: they filter
 * out known brands, drop repeated ids and sort by brand.
 */
package app.wallet.mapper

import app.util.CurrencyFormatter2
import app.util.TransactionMapper
import app.util.buildBalances
import com.eldarel.common.model.app.Referral
import com.eldarel.common.model.network.response.AmbassadorDetailResponse
import com.eldarel.common.model.network.response.CardPromotionBannerResponse
import com.eldarel.common.model.network.response.FeatureEligibilityResponse
import com.eldarel.common.model.network.response.ResponseCardDetail
import com.eldarel.common.model.network.response.ResponseCardLoyalty
import com.eldarel.common.model.network.response.ResponseCardSubscription
import com.eldarel.common.model.network.response.ResponseStoreList
import com.eldarel.wallet.datasource.db.cache.entity.CardDetail
import com.eldarel.wallet.datasource.model.BalanceModel
import com.eldarel.wallet.datasource.model.Loyalty
import com.eldarel.wallet.ui.home.detail.targetAchievement.model.Cycle

/**
 * Assembles the full CardDetail; only walletId is required, and each other optional argument that
 * is left null gives a null or empty section rather than an error.
 */
fun ResponseCardDetail.toCardDetail(
    referral: Referral? = null,
    walletId: String,
    banner: List<CardPromotionBannerResponse>? = null,
    stores: List<ResponseStoreList.ResponseStore>? = null,
    missionCycle: List<Cycle>? = null,
    cardLoyalty: ResponseCardLoyalty? = null,
    cardSubscription: ResponseCardSubscription? = null,
    cardAmbassador: AmbassadorDetailResponse? = null,
    paidMembershipInfo: CardDetail.PaidMembershipInfo? = null,
    featureEligibilityListResponse: List<FeatureEligibilityResponse>? = null,
): CardDetail {
    val number = this.no.orEmpty()
    // The display name falls back to the card number only when alias is null or empty; for example
    // alias "" and no "1234" gives "1234", while a blank alias such as " " is kept as it is.
    val cardName = if (this.alias.orEmpty().isEmpty()) {
        this.no.orEmpty()
    } else {
        this.alias.orEmpty()
    }
    val buyback = this.buyback
    val leadGenerations = this.leadGenerations
    val cardBackground = this.cardProgram.imageUrl
    val expiredAt = this.expiredAt
    val icon = this.cardProgram.iconUrl
    val idEmail = ""
    val user = CardDetail.User(
        name = idEmail.orEmpty(),
        phone = "",
        email = "",
    )
    val card = CardDetail.Card(
        no = this.no,
        maskedId = this.id,
        distributionId = this.distributionId,
        group = this.group,
        pin = this.pin,
        hasExpiry = this.hasExpiry,
    )
    val balance: List<BalanceModel> = this.buildBalances(cardLoyalty)
    // The whole loyalty section is null when no cardLoyalty was passed; customer data inside it
    // still comes from this response, not from cardLoyalty.
    val loyalty = cardLoyalty?.let { loyalty ->
        val levelName = loyalty.levelName
        val current = loyalty.levels.orEmpty()
        // Missing wallet values become neutral defaults: balance 0.0, conversion rate 1.0 so
        // points map one to one, and minimum redeem 0.0.
        val walletList = loyalty.wallets.map { wallet ->
            Loyalty.Wallet(
                wallet = wallet.name,
                walletId = wallet.code,
                balance = wallet.balance ?: 0.0,
                unitType = wallet.unitType,
                conversionRate = wallet.conversion?.rate ?: 1.0,
                minimumPointToRedeem = wallet.minimumPointToRedeem ?: 0.0,
                isMinimumPointToRedeemMet = wallet.isMinimumPointToRedeemMet,
            )
        }
        val experience = loyalty.experience ?: 0.0
        val waitUntil = loyalty.waitUntil
        val customer = this.customer?.let { customer ->
            Loyalty.Customer(
                id = customer.id.orEmpty(),
                birthday = customer.birthday,
                sex = customer.sex,
                confirmedAt = customer.confirmedAt,
            )
        }
        // Level info is built only when the program does not hide levels, the level list is
        // non-empty and the current level name is not blank. isLevelHide set to null counts as not
        // hidden, because only true blocks it.
        val levelInfos = if (this.cardProgram.isLevelHide != true
            && current.isNotEmpty()
            && !levelName.isNullOrBlank()
        ) {
            // levelId is the id of the first level whose name matches levelName exactly, or null
            // if no level matches.
            Loyalty.LevelInfo(
                name = levelName,
                levels = current.map { level ->
                    Loyalty.LevelInfo.Level(
                        id = level.id,
                        name = level.name,
                        experience = level.requiredAmount ?: 0.0,
                        retentionExperience = level.retentionAmount,
                        icon = level.icon,
                        type = level.requiredExperienceAmountType,
                        color = level.color,
                        ignoreCycle = level.ignoreCycle,
                        description = level.description,
                        orderPosition = level.position,
                    )
                },
                levelId = current.find { it.name == levelName }?.id
            )
        } else {
            null
        }
        val isUpgradedBeforeCycle = loyalty.isUpgradedBeforeCycle
        Loyalty(
            wallet = walletList,
            customer = customer,
            level = levelInfos,
            experience = experience,
            waitUntil = waitUntil,
            isUpgradedBeforeCycle = isUpgradedBeforeCycle,
        )
    }

    val suspended = this.isSuspended
    val deactivated = this.isDeactivated
    val visual = this.visualAttributes
    // True when the visual attributes show the shop button, or whenever the card is suspended,
    // whatever the visual settings are.
    val isBtnShop = visual?.showBtnShop == true || suspended
    val active = this.isActive
    val isGiftCard = this.isGiftCard
    val isProductCard = this.isProductCard
    val isProductStandard = this.isProductTada
    val isProduct360 = this.isProductTada360
    val isStamps = this.isStamps
    val isTransaction = this.isTransactionAllowed
    // Gift cards never get this flag; a product card needs showBtnUseCashier, and any card must be
    // active. For example, an active non-gift, non-product card gives true.
    val canUseCodeCheckin = !isGiftCard &&
            (!isProductCard || visual?.showBtnUseCashier == true) &&
            active
    // The same pattern as above, but the standard-product flag (isProductTada) blocks it and
    // product cards need showScanBarcode.
    val canScanBarcode = !isProductStandard &&
        (!isProductCard || visual?.showScanBarcode == true) &&
        active
    val canDelivery = isProductCard && visual?.showDeliveryButton == true && active
    // Requires one of the three product kinds and also hasHoldrRule() on this response.
    val canHoldr = (isProduct360 || isProductStandard || isProductCard) &&
        this.hasHoldrRule()
    val isPoint = this.cardProgram.isPointProgram
    val hasProgramDescription = !isGiftCard &&
            !this.cardProgram.description.isNullOrBlank() &&
            active
    val isFixedAddress = this.isFixedAddress ?: false
    val hasExternalLink = !isGiftCard &&
            (!isProductCard || visual?.showRewardExtTrans == true) &&
            active
    val openToPublic = this.cardProgram.openToPublic == true
    // A missing features object or flag counts as disabled.
    val hasChannelIncentive = this.features?.channelIncentive ?: false
    val hasChatIntegration = visual?.showBtnChat == true
    // Both the visual flag and the feature flag must be true; a missing value on either side gives
    // false.
    val hasQrisPayment = visual?.showScanQris == true && this.features?.qrisPayment == true
    // Each local flag goes to the Condition field at the same position, so the field names do not
    // always match the local names, e.g. isShopAllowed takes hasProgramDescription and
    // showActivityMission takes hasChatIntegration.
    val condition = CardDetail.Condition(
        isSuspended = suspended,
        isDeactivated = deactivated,
        isChatAllowed = isBtnShop,
        isActive = active,
        isRedeemAllowed = canUseCodeCheckin,
        isTransactionAllowed = isTransaction,
        isPayAllowed = canScanBarcode,
        isScanToEarnAllowed = canDelivery,
        isAvailableForOnlineRedemption = canHoldr,
        isPointProgram = isPoint,
        isStamps = isStamps,
        isShopAllowed = hasProgramDescription,
        isFixedAddress = isFixedAddress,
        isExtTransactionAllowed = hasExternalLink,
        allowMixPayment = openToPublic,
        enableChannelIncentive = hasChannelIncentive,
        showActivityMission = hasChatIntegration,
        showScanQris = hasQrisPayment,
    )
    // With no visual attributes, the delivery order is inactive and has no code or URL.
    val deliveryOrder = CardDetail.DeliveryOrder(
        isActive = visual?.showDeliveryButton ?: false,
        deliveryCode = visual?.deliveryCode,
        deliveryUrl = visual?.let { attributes ->
            val urlExternal = attributes.externalLink
            val urlInternal = attributes.deliveryUrl
            // An external link takes priority over the internal delivery URL; when both are set
            // only the external one is used, and when both are blank the URL is null.
            when {
                !urlExternal.isNullOrBlank() -> {
                    CardDetail.DeliveryOrder.UrlType.External(urlExternal)
                }

                !urlInternal.isNullOrBlank() -> {
                    CardDetail.DeliveryOrder.UrlType.Internal(urlInternal)
                }

                else -> null
            }
        }
    )
    val foodOrder = visual?.toFoodOrder()
    // The ambassador list holds at most one entry, or none when no ambassador response was given.
    val ambassadors = cardAmbassador?.let { ambassador ->
        listOf(ambassador.toAmbassador())
    } ?: emptyList()
    val programId = this.cardProgram.programId
    val program = toProgram()
    // The local name hides the parameter of the same name; from here on cardSubscription refers to
    // the mapped model.
    val cardSubscription = cardSubscription?.toCardSubscription()
    // Currency fields come from the card's own currency, not from the merchant, and decimalDigit
    // falls back to 0 when unknown.
    val merchant = this.merchant?.let { merchant ->
        CardDetail.Merchant(
            id = merchant.id.orEmpty(),
            brand = merchant.brand,
            zendeskAgentId = merchant.contactId,
            countryCode = merchant.countryCode,
            countryName = merchant.countryName,
            currencyCode = this.currency?.code,
            currencySymbol = this.currency?.symbol,
            decimalDigit = this.currency?.decimalDigits ?: 0,
            mId = merchant.mId,
            merchantType = merchant.merchantType,
        )
    }
    // The buyback section exists only when isEnable is exactly true; null or false gives no
    // section, and missing rates become 0.0.
    val buybackSection = if (buyback != null && buyback.isEnable == true) {
        CardDetail.Buyback(
            buybackAbsorbBy = buyback.absorbBy,
            chargeRate = buyback.chargeRate ?: 0.0,
            feePct = buyback.feePct ?: 0.0,
            categoryName = buyback.categoryName,
            configs = buyback.configs?.map { config ->
                CardDetail.Buyback.Config(
                    type = config.type,
                    id = config.id,
                )
            } ?: emptyList()
        )
    } else {
        null
    }
    val mappedBanner = banner.toBanners()
    val mappedStores = stores?.map { store ->
        store.toCardStore()
    }
    val checkoutField = visual?.toCustomCheckoutField()
    // Lead generation is built only when the feature flag is true and the response carries at
    // least one entry; otherwise the value is null.
    val leadGeneration = if (this.features?.leadGeneration == true && !leadGenerations.isNullOrEmpty()) {
        buildList<CardDetail.LeadGeneration> {
            // An entry with a null id is skipped by return@forEach, which leaves only this lambda
            // call, so the loop goes on. The result can therefore be an empty list even when the
            // feature is on.
            leadGenerations.forEach {
                val leadGeneration = CardDetail.LeadGeneration(
                    id = it.id ?: return@forEach,
                    name = it.name,
                    iconUrl = it.imageUrl,
                )
                add(leadGeneration)
            }
        }
    } else {
        null
    }
    // Menus stay null when the program has none; missing position becomes 0 and missing show
    // becomes false, so such a menu is hidden by default.
    val menus = this.cardProgram.menus?.map { menu ->
        CardDetail.Menu(
            position = menu.position ?: 0,
            name = menu.name,
            icon = menu.icon,
            show = menu.show ?: false,
            type = CardDetail.Menu.Type.from(
                typeString = menu.type,
                keyString = menu.key,
            )
        )
    }
    val orderHistoryUrl = visual?.deliveryUrlOrderHistory

    // The card number goes to number, while the id field takes this.id.
    return CardDetail(
        id = this.id,
        walletId = walletId,
        number = number,
        displayNumber = cardName,
        image = cardBackground,
        expiredAt = expiredAt,
        iconUrl = icon,
        user = user,
        card = card,
        balances = balance,
        loyalty = loyalty,
        conditions = condition,
        ambassador = ambassadors,
        programId = programId,
        program = program,
        cardSubscription = cardSubscription,
        referral = referral,
        merchant = merchant,
        buyback = buybackSection,
        deliveryOrder = deliveryOrder,
        banner = mappedBanner,
        stores = mappedStores,
        foodOrder = foodOrder,
        customCheckoutField = checkoutField,
        missionCycle = missionCycle,
        leadGeneration = leadGeneration,
        menus = menus,
        orderHistoryUrl = orderHistoryUrl,
        hasQrisExchange = this.hasQrisExchange,
        shippingRule = this.cardProgram.shippingFeeRule?.toShippingRule(),
        paidMembershipInfo = paidMembershipInfo,
        taxConfig = this.taxConfig?.let {
            CardDetail.TaxConfig(
                isActive = it.isActive,
                absorbBy = it.absorbBy,
                percentage = it.percentage
            )
        },
        featureEligibilityList = featureEligibilityListResponse?.toFeatureEligibilities(),
    )
}

/**
 * Returns null unless the custom field flag is true and at least one field name exists, so a
 * returned value always has isActive true.
 */
fun ResponseCardDetail.VisualAttributes.toCustomCheckoutField(): CardDetail.CustomCheckoutField? {
    val fields = customFieldNames
    val isEnabled = showCustomField ?: false
    if (!isEnabled || fields.isNullOrEmpty()) return null

    return CardDetail.CustomCheckoutField(
        isActive = isEnabled,
        field = fields,
    )
}

fun ResponseCardDetail.VisualAttributes.toFoodOrder(): CardDetail.FoodOrder? {
    // Food ordering needs both the button flag and a non-blank URL; with either missing, no
    // FoodOrder is created.
    val isEnabled = (showBtnFoodOrdering ?: false) && !foodOrderUrl.isNullOrBlank()
    return if (isEnabled) {
        CardDetail.FoodOrder(
            isActive = isEnabled,
            url = foodOrderUrl,
        )
    } else {
        null
    }
}

/**
 * Builds the distributor list for balance use. Redeem distributors are added only when the balance
 * is not hidden, and wallet-redemption distributors are always added. Known brands are filtered
 * out of both lists.
 */
fun toDistributorsForBalance(rules: ResponseCardDetail.GiftCardRules, isBalanceHide: Boolean): List<CardDetail.Program.Distributor> {
    val originalList = mutableListOf<CardDetail.Program.Distributor>()
    if (!isBalanceHide) {
        // Redeem entries are added without any duplicate check, and a missing id becomes "0".
        rules.redeem?.forEach {
            if (!TransactionMapper.isKnownBrand(it.brand)) {
                originalList.add(
                    CardDetail.Program.Distributor(
                        id = it.id ?: "0",
                        brand = it.brand,
                        address = it.address,
                    ),
                )
            }
        }
    }
    rules.walletRedemption?.forEach {
        if (!TransactionMapper.isKnownBrand(it.brand)) {
            // A wallet-redemption entry is skipped when its id equals an id already in the list,
            // which includes ids added from redeem.
            val checkIfExist = originalList.find { find ->
                it.id.equals(find.id)
            }
            if (checkIfExist == null) {
                originalList.add(
                    CardDetail.Program.Distributor(
                        id = it.id ?: "0",
                        brand = it.brand,
                        address = it.address,
                    ),
                )
            }
        }
    }

    // Sorts by lowercase brand so the order ignores case; sortBy is stable and puts null brands
    // first. A list of zero or one item is left as it is.
    if (originalList.size > 1) {
        originalList.sortBy { it.brand?.lowercase() }
    }

    // Returns a read-only copy, so callers cannot change the working list.
    return originalList.toList()
}

/**
 * Builds the activation distributor list from activate only, filtering out known brands, dropping
 * repeated ids and sorting by brand just as above.
 */
fun toSortedDistributors(rules: ResponseCardDetail.GiftCardRules): List<CardDetail.Program.Distributor> {
    val originalList = mutableListOf<CardDetail.Program.Distributor>()
    rules.activate?.forEach {
        if (!TransactionMapper.isKnownBrand(it.brand)) {
            val checkIfExist = originalList.find { find ->
                it.id.equals(find.id)
            }
            if (checkIfExist == null) {
                originalList.add(
                    CardDetail.Program.Distributor(
                        id = it.id ?: "0",
                        brand = it.brand,
                        address = it.address,
                    ),
                )
            }
        }
    }

    if (originalList.size > 1) {
        originalList.sortBy { it.brand?.lowercase() }
    }

    return originalList.toList()
}

/**
 * Gathers program data from cardProgram and giftCardRules. Missing values default to false for the
 * flags and to a point rate of 1.0, and the distributor lists are empty when there are no
 * gift-card rules.
 */
private fun ResponseCardDetail.toProgram(): CardDetail.Program {
    val programTypes = cardProgram.programType
    val isBalanceHide = cardProgram.isBalanceHide ?: false
    val name = cardProgram.programName
    val cardImageProfile = CardDetail.Program.CardProgramProfile(
        imageUrl = cardProgram.imageUrl,
        iconUrl = cardProgram.iconUrl,
    )
    // The raw gift-card rule lists are kept unfiltered here, next to the filtered and sorted
    // distributor lists built below.
    val giftCardRule = giftCardRules?.toGiftCardRule()
    val distributors = giftCardRules?.let {
        toDistributorsForBalance(it, isBalanceHide)
    } ?: emptyList()
    val activateDistributors = giftCardRules?.let {
        toSortedDistributors(it)
    } ?: emptyList()
    val programId = cardProgram.programId
    val isConvertToReward = cardProgram.isConvertReward ?: false
    val programRate = cardProgram.pointProgramRate ?: 1.0
    val redirectUrl = cardProgram.redirectUrl
    val hasDescription = !cardProgram.description.isNullOrBlank()
    val description = cardProgram.description
    return CardDetail.Program(
        id = programId,
        name = name,
        programType = programTypes,
        isConvertToReward = isConvertToReward,
        pointProgramRate = programRate,
        redirectUrl = redirectUrl,
        programDescription = description,
        hasProgramDescription = hasDescription,
        cardProgramProfile = cardImageProfile,
        giftCardRules = giftCardRule,
        distributors = distributors,
        activateDistributors = activateDistributors,
        isBalanceHide = isBalanceHide,
    )
}

/**
 * Maps all six rule lists the same way, with no brand filter, no duplicate check and no sorting. A
 * null list becomes empty and a null id becomes "0".
 */
private fun ResponseCardDetail.GiftCardRules.toGiftCardRule(): CardDetail.Program.GiftCardRule {
    val checkBalance = checkBalance?.map {
        CardDetail.Program.Distributor(
            id = it.id ?: "0",
            brand = it.brand,
            address = it.address,
        )
    } ?: emptyList()
    val activate = activate?.map {
        CardDetail.Program.Distributor(
            id = it.id ?: "0",
            brand = it.brand,
            address = it.address,
        )
    } ?: emptyList()
    val redeem = redeem?.map {
        CardDetail.Program.Distributor(
            id = it.id ?: "0",
            brand = it.brand,
            address = it.address,
        )
    } ?: emptyList()
    val topUp = topUp?.map {
        CardDetail.Program.Distributor(
            id = it.id ?: "0",
            brand = it.brand,
            address = it.address,
        )
    } ?: emptyList()
    val walletRedemption = walletRedemption?.map {
        CardDetail.Program.Distributor(
            id = it.id ?: "0",
            brand = it.brand,
            address = it.address,
        )
    } ?: emptyList()
    val walletTopUp = walletTopUp?.map {
        CardDetail.Program.Distributor(
            id = it.id ?: "0",
            brand = it.brand,
            address = it.address,
        )
    } ?: emptyList()

    // Arguments are positional, so their order must follow the GiftCardRule constructor.
    return CardDetail.Program.GiftCardRule(
        checkBalance,
        activate,
        redeem,
        topUp,
        walletRedemption,
        walletTopUp,
    )
}

/**
 * Maps a subscription response. source is always null, and isDailyReward is true only when at
 * least one daily reward exists.
 */
private fun ResponseCardSubscription.toCardSubscription(): CardDetail.CardSubscription {
    return CardDetail.CardSubscription(
        subscriptionNo = id ,
        startAt = startDate ,
        endAt = expiry ,
        status = status ,
        source = null ,
        isDailyReward = !dailyRewards.isNullOrEmpty() ,
        payment = CardDetail.CardSubscription.Payment(
            expiry = expiry ,
            currentRenewalPrice = currentRenewalPrice ,
            updatedRenewalPriceAt = activePayment?.updatedRenewalPriceAt ,
            recurring = isAutoRenew ,
            type = activePayment?.type ,
            label = activePayment?.label
        ) ,
        subscriptionProgram = subscriptionProgram?.let {
            // Missing program values default to an interval of 1, a price of 0.0 and a flexible
            // interval of true. The shown price is formatted with the program's currency code, or
            // "IDR" when none is given.
            CardDetail.CardSubscription.SubscriptionProgram(
                id = it.id ,
                name = it.name ,
                interval = it.interval ?: 1 ,
                price = CurrencyFormatter2.formatAmount(it.currencyCode ?: "IDR", it.price ?: 0.0) ,
                priceValue = it.price ?: 0.0 ,
                currencySymbol = it.currencySymbol ,
                currencyCode = it.currencyCode ,
                claimValue = it.claimValue ,
                type = it.type ,
                withdrawalChannels = it.withdrawalChannels ,
                isFlexibleInterval = it.isFlexibleInterval ?: true ,
                isOutsideOpenTime = it.isOutsideOpenTime
            )
        } ,
        dailyRewards = dailyRewards?.map {
            // After amount, the arguments are positional, so their order must follow the
            // DailyRewards constructor; the constant 1 is passed for every reward.
            CardDetail.CardSubscription.DailyRewards(
                title = it.title ,
                startTime = it.startTime ,
                endTime = it.endTime ,
                rewardName = it.rewardName ,
                amount = it.amount ,
                it.isClaimed ,
                1 ,
                it.subscriptionId ,
                it.subscriptionDirectRewardId
            )
        }
    )
}

/**
 * Coordinates and city code come from the store's distributor and are null when the distributor is
 * missing.
 */
fun ResponseStoreList.ResponseStore.toCardStore(): CardDetail.CardStore {
    return CardDetail.CardStore(
        id = id ,
        name = name ,
        phone = phone ,
        address = address ,
        addressNote = addressNote ,
        province = province ,
        distance = distance ,
        latitude = distributor?.latitude ,
        longitude = distributor?.longitude ,
        cityCode = distributor?.cityCode
    )
}


private fun AmbassadorDetailResponse.toAmbassador(): CardDetail.Ambassador {
    return CardDetail.Ambassador(
        id = id,
        name = name,
        logoUrl = logoUrl,
        color = color,
    )
}

/**
 * A null banner list gives an empty list rather than null.
 */
fun List<CardPromotionBannerResponse>?.toBanners(): List<CardDetail.Banner> {
    return this?.map { model ->
        CardDetail.Banner(
            type = model.type,
            value = model.value,
            image = model.imageUrl,
            isClickable = model.isRedirect,
            position = model.position,
        )
    }.orEmpty()
}

/**
 * Drops items whose name is null or blank; after that filter the name is known to be non-null, so
 * the assertion below cannot throw. A missing isActive becomes false.
 */
fun List<FeatureEligibilityResponse>.toFeatureEligibilities():  List<CardDetail.FeatureEligibility> {
    val validFeatures = filter { !it.name.isNullOrBlank() }

    return validFeatures.map { item ->
        CardDetail.FeatureEligibility(
            name = item.name!!,
            isActive = item.isActive ?: false,
            description = item.description,
            iconUrl = item.iconUrl
        )
    }
}

fun ResponseCardDetail.CardProgram.ShippingFeeRule.toShippingRule(): CardDetail.ShippingRule? {
    // Returns null when the absorber is null or blank, even if unit or value are set.
    return if (!absorber.isNullOrBlank()) {
        // absorber is smart-cast to non-null here by the blank check above, while unit and value
        // are passed as they are and may be null.
        CardDetail.ShippingRule(absorber, unit, value)
    } else {
        null
    }
}
