/*
 * Deferred job that packs a key and value into a new ConfigHolder, then opens the market chosen
 * for a channel, passing the tag, a false flag and that holder. Each run of invoke builds a fresh
 * holder and returns Unit.
 */
package app.calrivio;

import kotlin.Unit;
import app.config.ConfigHolder;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import checks.ParamChecks;
import kr.co.sysavan.sscore.MarketLauncher;

public final class DataWriteJob extends Lambda implements Function0 {
    public final String dataKey;
    public final String dataValue;
    public final String channel;
    public final String tag;

    public DataWriteJob(String dataKey, String dataValue, String channel, String tag) {
        super(0);
        this.dataKey = dataKey;
        this.dataValue = dataValue;
        this.channel = channel;
        this.tag = tag;
    }

    @Override
    public final Object invoke() {
        ConfigHolder configHolder = new ConfigHolder();
        String key = this.dataKey;
        // The checks throw on a null key or value before the holder is filled, so no market call
        // is made in that case.
        ParamChecks.checkNotNullParameter("<set-?>", key);
        configHolder.key = key;
        String value = this.dataValue;
        ParamChecks.checkNotNullParameter("<set-?>", value);
        configHolder.value = value;
        MarketLauncher.openMarket(MarketLauncher.marketFor(this.channel), this.tag, false, configHolder);
        return Unit.INSTANCE;
    }
}
