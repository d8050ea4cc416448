package com.calbero.android.ftsp.proxy.express.viewmodel
