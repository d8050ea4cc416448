/*
 * Defines the token-expired error code, and JvmName makes Java see these members on class
 * ResourceKt.
 */
@file:JvmName("ResourceKt")

package com.calbero.android.ftsp.common.architecture

const val TOKEN_EXPIRED_CODE = 100001
