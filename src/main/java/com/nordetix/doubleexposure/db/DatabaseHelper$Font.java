package com.nordetix.doubleexposure.db;
