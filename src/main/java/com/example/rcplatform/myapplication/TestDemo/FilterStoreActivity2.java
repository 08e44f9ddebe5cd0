package com.example.rcplatform.myapplication.TestDemo;

/**
 * The store as opened from the post-production screen's filter button: the same filter store.
 */
public class FilterStoreActivity2 extends FilterStoreActivity {
}
