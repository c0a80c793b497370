// A navigation target that the app opens by class; its screen is not part of this code.
package com.zallenex.activity;

import androidx.appcompat.app.AppCompatActivity;

public class ExpandableSocialListViewActivity extends AppCompatActivity {}
