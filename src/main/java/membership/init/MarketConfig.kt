package membership.init

import config.ServerConfig

/** The product (market) server's settings; test mode asks the server for test products. */
class MarketConfig(val isTest: Boolean, val marketApiServer: String, timeoutMillis: Long) : ServerConfig(timeoutMillis)

typealias MarketSettings = MarketConfig

/** The membership server's settings. */
class MembershipSettings(val membershipApiServer: String)
typealias MarketManager = MarketInfo
