/*
 * Main Flutter activity with no members; all behavior is inherited.
 */
package com.qk.merchant_manage;

import io.flutter.embedding.android.e_2;

public class MainActivity extends e_2 {
}
