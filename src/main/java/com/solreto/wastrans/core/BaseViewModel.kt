package com.solreto.wastrans.core

import androidx.lifecycle.ViewModel
import com.solreto.wastrans.service.version1.model.TransRepository

/**
 * 描    述： 基础 ViewModel 组件
 */
open class BaseViewModel(
    val repository: TransRepository
) : ViewModel()
