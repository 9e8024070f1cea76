package com.eldarel.wallet.datasource.db.cache.entity

import com.eldarel.wallet.model.PhoneNumber

/** A phone number the user topped up or bought a package for, newest first (table PhoneHistory). */
data class PhoneHistoryEntity(val phoneNumber: PhoneNumber)
