package com.eldarel.wallet.datasource.db.app

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import app.datasource.user.UserDataSource
import app.model.RenewInfo
import app.wallet.migration.Migration2To3
import app.wallet.migration.Migration3To4
import app.wallet.migration.Migration4To5
import app.wallet.migration.Migration5To6
import entity.BannerRead

@Database(entities = [RenewInfo::class, BannerRead::class], version = 6, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {

    abstract fun userDao(): UserDataSource
    abstract fun bannerReadDao(): BannerReadDao

    companion object {
        @Volatile
        private var instance: AppDatabase? = null

        fun getInstance(context: Context): AppDatabase {
            return instance ?: synchronized(AppDatabase::class) {
                instance ?: Room.databaseBuilder(context, AppDatabase::class.java, "wallet_app.db")
                    .addMigrations(Migration2To3, Migration3To4, Migration4To5, Migration5To6)
                    .build()
                    .also { instance = it }
            }
        }
    }
}
