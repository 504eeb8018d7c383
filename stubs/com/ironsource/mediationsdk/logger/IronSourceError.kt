// Stand-in for IronSource's error (not served here).
package com.ironsource.mediationsdk.logger

data class IronSourceError(val errorCode: Int, val errorMessage: String)
