/*
 * A marker type that extends Parcelable and adds no members.
 */
package pu

import android.os.Parcelable

interface PerkParcelable : Parcelable
