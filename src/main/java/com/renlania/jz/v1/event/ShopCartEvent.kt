/*
 * Data event that holds a reference to a single ImageView.
 */
package com.renlania.jz.v1.event

import android.widget.ImageView

data class ShopCartEvent(val imageView: ImageView)
