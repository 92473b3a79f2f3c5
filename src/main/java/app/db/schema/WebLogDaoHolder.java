package app.db.schema;

import kr.co.sysavan.ssweblog.db.WebLogDatabase_Impl;

/**
 * Each helper is built once here and shared by every task that uses this holder.
 */
public final class WebLogDaoHolder {

    public final WebLogDatabase_Impl database;
    public final EntityInsertAdapter dao;
    public final CheckoutFragment historyDao;

    public WebLogDaoHolder(WebLogDatabase_Impl database) {
        this.database = database;
        this.dao = new EntityInsertAdapter(database, 0);
        this.historyDao = new CheckoutFragment(database, 0);
    }
}
