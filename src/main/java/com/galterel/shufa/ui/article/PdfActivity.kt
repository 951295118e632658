package com.galterel.shufa.ui.article

import com.galterel.shufa.view.BaseActivity

/** The article screen; unlike the others it may rotate. */
class PdfActivity : BaseActivity()
