/*
 * Creates, drops, opens and validates the SQLite schema for one of two generated Room-style
 * databases, picked by the variant field. Variant 1 holds seven work-scheduling tables, five of
 * which point at WorkSpec through cascading foreign keys; any other value holds two standalone
 * tables. Each lifecycle method switches on variant and casts the shared database field to the
 * matching generated class, so the constructor argument and variant have to agree. createAllTables
 * and onValidateSchema describe the same columns, keys and indexes twice, once as DDL and once as
 * expected TableSchema objects, so a change to one must be copied to the other. onOpen stores the
 * live connection on the database object, hands it to initOpenedDatabase, and then walks the
 * registered callback list.
 */
package app.db.schema;

import androidx.work.impl.WorkDatabase_Impl;

import callback.DatabaseCallback;

import validation.ValidationResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

import kr.co.sysavan.sspatcher.db.PatcherDatabase_Impl;

import openhelper.OpenHelperDelegate;

import persistence.BaseDatabase;

import schema.ForeignKeyInfo;
import schema.IndexInfo;
import schema.TableColumn;
import schema.TableSchema;

import sqlite.SqlDatabase;

// variant 1: WorkManager database, otherwise: patcher database (variant 0 is WebLogSchemaDelegate)
public final class DatabaseSchemaDelegate extends OpenHelperDelegate {
    /**
     * Any value other than 1 selects the patcher branch. The database passed in must then be
     * a PatcherDatabase_Impl, or every cast in the callbacks throws ClassCastException.
     */
    public final int variant;
    /**
     * Held as the common base type and cast again in every method. A database of the wrong class
     * therefore fails only when a lifecycle method runs, not when the object is constructed.
     */
    public final BaseDatabase database;

    /**
     * The database must be the generated class that matches i (WorkDatabase_Impl for 1,
     * PatcherDatabase_Impl otherwise), because each method casts it by
     * variant.
     */
    public DatabaseSchemaDelegate(BaseDatabase database, int i) {
        super(1, 4);
        variant = i;
        this.database = database;
    }

    @Override
    public final void createAllTables(SqlDatabase db) {
        // Each branch ends by creating room_master_table and writing its single row with id 42.
        // INSERT OR REPLACE makes a repeat run overwrite that row instead of failing on the
        // primary key.
        switch (variant) {
            case 1:
                // Dependency is declared before WorkSpec even though it references WorkSpec.
                // SQLite does not require the parent table to exist when a foreign key is
                // declared, so this order is accepted.
                db.execSql("CREATE TABLE IF NOT EXISTS `Dependency` (`work_spec_id` TEXT NOT NULL, `prerequisite_id` TEXT NOT NULL, PRIMARY KEY(`work_spec_id`, `prerequisite_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`prerequisite_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
                // Each of these two indexes covers one foreign-key column of the composite key.
                // onValidateSchema expects exactly these index names, so renaming one here without
                // renaming it there fails validation.
                db.execSql("CREATE INDEX IF NOT EXISTS `index_Dependency_work_spec_id` ON `Dependency` (`work_spec_id`)");
                db.execSql("CREATE INDEX IF NOT EXISTS `index_Dependency_prerequisite_id` ON `Dependency` (`prerequisite_id`)");
                // Of the 25 columns, only input_merger_class_name, required_network_type and
                // content_uri_triggers lack NOT NULL. The validation map marks exactly those three
                // as nullable.
                db.execSql("CREATE TABLE IF NOT EXISTS `WorkSpec` (`id` TEXT NOT NULL, `state` INTEGER NOT NULL, `worker_class_name` TEXT NOT NULL, `input_merger_class_name` TEXT, `input` BLOB NOT NULL, `output` BLOB NOT NULL, `initial_delay` INTEGER NOT NULL, `interval_duration` INTEGER NOT NULL, `flex_duration` INTEGER NOT NULL, `run_attempt_count` INTEGER NOT NULL, `backoff_policy` INTEGER NOT NULL, `backoff_delay_duration` INTEGER NOT NULL, `period_start_time` INTEGER NOT NULL, `minimum_retention_duration` INTEGER NOT NULL, `schedule_requested_at` INTEGER NOT NULL, `run_in_foreground` INTEGER NOT NULL, `out_of_quota_policy` INTEGER NOT NULL, `required_network_type` INTEGER, `requires_charging` INTEGER NOT NULL, `requires_device_idle` INTEGER NOT NULL, `requires_battery_not_low` INTEGER NOT NULL, `requires_storage_not_low` INTEGER NOT NULL, `trigger_content_update_delay` INTEGER NOT NULL, `trigger_max_content_delay` INTEGER NOT NULL, `content_uri_triggers` BLOB, PRIMARY KEY(`id`))");
                db.execSql("CREATE INDEX IF NOT EXISTS `index_WorkSpec_schedule_requested_at` ON `WorkSpec` (`schedule_requested_at`)");
                db.execSql("CREATE INDEX IF NOT EXISTS `index_WorkSpec_period_start_time` ON `WorkSpec` (`period_start_time`)");
                db.execSql("CREATE TABLE IF NOT EXISTS `WorkTag` (`tag` TEXT NOT NULL, `work_spec_id` TEXT NOT NULL, PRIMARY KEY(`tag`, `work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
                db.execSql("CREATE INDEX IF NOT EXISTS `index_WorkTag_work_spec_id` ON `WorkTag` (`work_spec_id`)");
                db.execSql("CREATE TABLE IF NOT EXISTS `SystemIdInfo` (`work_spec_id` TEXT NOT NULL, `system_id` INTEGER NOT NULL, PRIMARY KEY(`work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
                db.execSql("CREATE TABLE IF NOT EXISTS `WorkName` (`name` TEXT NOT NULL, `work_spec_id` TEXT NOT NULL, PRIMARY KEY(`name`, `work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
                db.execSql("CREATE INDEX IF NOT EXISTS `index_WorkName_work_spec_id` ON `WorkName` (`work_spec_id`)");
                db.execSql("CREATE TABLE IF NOT EXISTS `WorkProgress` (`work_spec_id` TEXT NOT NULL, `progress` BLOB NOT NULL, PRIMARY KEY(`work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
                // Preference declares no foreign key, so deleting WorkSpec rows never cascades
                // into it.
                db.execSql("CREATE TABLE IF NOT EXISTS `Preference` (`key` TEXT NOT NULL, `long_value` INTEGER, PRIMARY KEY(`key`))");
                db.execSql("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSql("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c103703e120ae8cc73c9248622f3cd1e')");
                break;
            default:
                // Neither patcher table declares a foreign key or an index. That is why validation
                // passes empty sets for both in the default branch.
                db.execSql("CREATE TABLE IF NOT EXISTS `DownloadedFile` (`path` TEXT NOT NULL, `size` INTEGER NOT NULL, `checksum` TEXT NOT NULL, `created_at` INTEGER NOT NULL, PRIMARY KEY(`path`))");
                db.execSql("CREATE TABLE IF NOT EXISTS `EventPopupRecord` (`eventId` TEXT NOT NULL, `exposed_count` INTEGER NOT NULL, `okclick_count` INTEGER NOT NULL, `last_exposed_time` INTEGER NOT NULL, PRIMARY KEY(`eventId`))");
                db.execSql("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSql("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '91996c43266cfb4992ce44781d33b0d8')");
                break;
        }
    }

    @Override
    public final void dropAllTables(SqlDatabase db) {
        // i is the shared loop counter for whichever branch runs. Only one branch runs per call,
        // so it never needs to be reset.
        int i = 0;
        BaseDatabase database = this.database;
        switch (variant) {
            case 1:
                // Only the entity tables are dropped; room_master_table is left in place. SQLite
                // removes a table's indexes together with the table, so no DROP INDEX statements
                // are needed.
                db.execSql("DROP TABLE IF EXISTS `Dependency`");
                db.execSql("DROP TABLE IF EXISTS `WorkSpec`");
                db.execSql("DROP TABLE IF EXISTS `WorkTag`");
                db.execSql("DROP TABLE IF EXISTS `SystemIdInfo`");
                db.execSql("DROP TABLE IF EXISTS `WorkName`");
                db.execSql("DROP TABLE IF EXISTS `WorkProgress`");
                db.execSql("DROP TABLE IF EXISTS `Preference`");
                // The variant 1 branch refreshes version from WorkDatabase_Impl.v before touching
                // the callbacks. The default branch leaves version unchanged.
                version = WorkDatabase_Impl.v;
                roomDatabase = (WorkDatabase_Impl) database;
                callbacks = roomDatabase.callbacks;
                // A null list means no callbacks were registered, and the loop is skipped.
                // Otherwise every entry is cast to DatabaseCallback, so an entry of any other type
                // throws ClassCastException here.
                if (callbacks != null) {
                    // size is read once before the loop, so the loop covers only the entries
                    // present when it starts.
                    int size = callbacks.size();
                    for (; i < size; i++) {
                        ((DatabaseCallback) roomDatabase.callbacks.get(i)).getClass();
                    }
                }
                break;
            default:
                db.execSql("DROP TABLE IF EXISTS `DownloadedFile`");
                db.execSql("DROP TABLE IF EXISTS `EventPopupRecord`");
                // The cast throws ClassCastException unless the database passed with a non-1
                // variant really is a PatcherDatabase_Impl.
                roomDatabase = (PatcherDatabase_Impl) database;
                callbacks = roomDatabase.callbacks;
                if (callbacks != null) {
                    int size = callbacks.size();
                    for (; i < size; i++) {
                        ((DatabaseCallback) roomDatabase.callbacks.get(i)).getClass();
                    }
                }
                break;
        }
    }

    @Override
    public final void onCreate() {
        // Runs no SQL of its own. It sets the same fields and walks the callback list with the
        // same null check and casts that dropAllTables uses.
        int i = 0;
        BaseDatabase database = this.database;
        switch (variant) {
            case 1:
                // As in dropAllTables, version is refreshed only for variant 1.
                version = WorkDatabase_Impl.v;
                roomDatabase = (WorkDatabase_Impl) database;
                callbacks = roomDatabase.callbacks;
                if (callbacks != null) {
                    int size = callbacks.size();
                    for (; i < size; i++) {
                        ((DatabaseCallback) roomDatabase.callbacks.get(i)).getClass();
                    }
                }
                break;
            default:
                roomDatabase = (PatcherDatabase_Impl) database;
                callbacks = roomDatabase.callbacks;
                if (callbacks != null) {
                    int size = callbacks.size();
                    for (; i < size; i++) {
                        ((DatabaseCallback) roomDatabase.callbacks.get(i)).getClass();
                    }
                }
                break;
        }
    }

    @Override
    public final void onOpen(SqlDatabase db) {
        int i = 0;
        switch (variant) {
            case 1:
                // The cast is done once into a local for the connection assignment. Later lines
                // cast this.database again, which yields the same object.
                WorkDatabase_Impl database = (WorkDatabase_Impl) this.database;
                version = WorkDatabase_Impl.v;
                // The connection is stored before initOpenedDatabase receives db. The database
                // object therefore already refers to this connection during that call.
                database.connection = db;
                // SQLite enforces foreign keys per connection and leaves enforcement off by
                // default, so it is switched on at every open. Without it, the ON DELETE CASCADE
                // and ON UPDATE CASCADE clauses of the five child tables would not fire.
                db.execSql("PRAGMA foreign_keys = ON");
                ((WorkDatabase_Impl) this.database).initOpenedDatabase(db);
                callbacks = ((WorkDatabase_Impl) this.database).callbacks;
                if (callbacks != null) {
                    int size = callbacks.size();
                    for (; i < size; i++) {
                        ((DatabaseCallback) ((WorkDatabase_Impl) this.database).callbacks.get(i)).getClass();
                        // The static onOpen runs once for each registered entry, so with three
                        // callbacks it runs three times with the same db. With a null list it
                        // never runs.
                        DatabaseCallback.onOpen(db);
                    }
                }
                break;
            default:
                ((PatcherDatabase_Impl) this.database).connection = db;
                ((PatcherDatabase_Impl) this.database).initOpenedDatabase(db);
                callbacks = ((PatcherDatabase_Impl) this.database).callbacks;
                if (callbacks != null) {
                    int size = callbacks.size();
                    for (; i < size; i++) {
                        ((DatabaseCallback) ((PatcherDatabase_Impl) this.database).callbacks.get(i)).getClass();
                        DatabaseCallback.onOpen(db);
                    }
                }
                break;
        }
    }

    /**
     * Both branches make the identical call with db, so the variant does not change what happens
     * before a migration.
     */
    @Override
    public final void onPreMigrate(SqlDatabase db) {
        switch (variant) {
            case 1:
                com.bumptech.glide.e_2.d(db);
                break;
            default:
                com.bumptech.glide.e_2.d(db);
                break;
        }
    }

    @Override
    public final ValidationResult onValidateSchema(SqlDatabase db) {
        // Tables are checked one at a time in a fixed order, and the method returns at the first
        // mismatch. The failure text names the table and its entity class, then prints the
        // expected schema followed by the one found. Only when every table matches is a success
        // result with a null message returned.
        switch (variant) {
            case 1: {
                HashMap map = new HashMap<>(2);
                // The first argument follows each column's place in the table's PRIMARY KEY
                // clause, and non-key columns get 0. Here PRIMARY KEY(work_spec_id,
                // prerequisite_id) gives work_spec_id 1 and prerequisite_id 2. The last flag
                // mirrors NOT NULL in the DDL.
                map.put("work_spec_id", new TableColumn(1, 1, "work_spec_id", "TEXT", null, true));
                map.put("prerequisite_id", new TableColumn(2, 1, "prerequisite_id", "TEXT", null, true));
                HashSet set = new HashSet<>(2);
                // Both entries target WorkSpec(id) but stay distinct in the set because their
                // local column lists differ. The two CASCADE strings mirror the ON UPDATE CASCADE
                // ON DELETE CASCADE clauses.
                set.add(new ForeignKeyInfo("WorkSpec", "CASCADE", "CASCADE", Arrays.asList(new String[]{"work_spec_id"}),
                        Arrays.asList(new String[]{"id"})));
                set.add(new ForeignKeyInfo("WorkSpec", "CASCADE", "CASCADE", Arrays.asList(new String[]{"prerequisite_id"}),
                        Arrays.asList(new String[]{"id"})));
                HashSet set1 = new HashSet<>(2);
                set1.add(new IndexInfo("index_Dependency_work_spec_id", false,
                        Arrays.asList(new String[]{"work_spec_id"}), null));
                set1.add(new IndexInfo("index_Dependency_prerequisite_id", false,
                        Arrays.asList(new String[]{"prerequisite_id"}), null));
                // The comparison uses equals over the whole schema, so any difference in columns,
                // foreign keys or indexes fails it. For example, a database lacking only
                // index_Dependency_prerequisite_id would fail here and never reach the WorkSpec
                // check.
                TableSchema dependencyExpected = new TableSchema("Dependency", map, set, set1);
                // The found schema is read from the live db each time, so validation reflects the
                // file as it exists rather than anything cached on this object.
                TableSchema dependencyFound = TableSchema.read(db, "Dependency");
                ValidationResult result;
                if (!dependencyExpected.equals(dependencyFound)) {
                    result = new ValidationResult(false,
                            "Dependency(androidx.work.impl.model.Dependency).\n Expected:\n" + dependencyExpected + "\n Found:\n"
                            + dependencyFound);
                } else {
                    // The capacity of 25 equals WorkSpec's column count in createAllTables. A
                    // column added to the DDL but not entered here makes this table fail
                    // validation.
                    HashMap map1 = new HashMap<>(25);
                    // id is the only primary-key column, hence position 1; every other WorkSpec
                    // column uses 0.
                    map1.put("id", new TableColumn(1, 1, "id", "TEXT", null, true));
                    map1.put("state", new TableColumn(0, 1, "state", "INTEGER", null, true));
                    map1.put("worker_class_name", new TableColumn(0, 1, "worker_class_name", "TEXT", null, true));
                    // false matches input_merger_class_name being created without NOT NULL. The
                    // same holds for required_network_type and content_uri_triggers below.
                    map1.put("input_merger_class_name",
                            new TableColumn(0, 1, "input_merger_class_name", "TEXT", null, false));
                    map1.put("input", new TableColumn(0, 1, "input", "BLOB", null, true));
                    map1.put("output", new TableColumn(0, 1, "output", "BLOB", null, true));
                    map1.put("initial_delay", new TableColumn(0, 1, "initial_delay", "INTEGER", null, true));
                    map1.put("interval_duration", new TableColumn(0, 1, "interval_duration", "INTEGER", null, true));
                    map1.put("flex_duration", new TableColumn(0, 1, "flex_duration", "INTEGER", null, true));
                    map1.put("run_attempt_count", new TableColumn(0, 1, "run_attempt_count", "INTEGER", null, true));
                    map1.put("backoff_policy", new TableColumn(0, 1, "backoff_policy", "INTEGER", null, true));
                    map1.put("backoff_delay_duration",
                            new TableColumn(0, 1, "backoff_delay_duration", "INTEGER", null, true));
                    map1.put("period_start_time", new TableColumn(0, 1, "period_start_time", "INTEGER", null, true));
                    map1.put("minimum_retention_duration",
                            new TableColumn(0, 1, "minimum_retention_duration", "INTEGER", null, true));
                    map1.put("schedule_requested_at",
                            new TableColumn(0, 1, "schedule_requested_at", "INTEGER", null, true));
                    map1.put("run_in_foreground", new TableColumn(0, 1, "run_in_foreground", "INTEGER", null, true));
                    map1.put("out_of_quota_policy", new TableColumn(0, 1, "out_of_quota_policy", "INTEGER", null, true));
                    map1.put("required_network_type",
                            new TableColumn(0, 1, "required_network_type", "INTEGER", null, false));
                    map1.put("requires_charging", new TableColumn(0, 1, "requires_charging", "INTEGER", null, true));
                    map1.put("requires_device_idle",
                            new TableColumn(0, 1, "requires_device_idle", "INTEGER", null, true));
                    map1.put("requires_battery_not_low",
                            new TableColumn(0, 1, "requires_battery_not_low", "INTEGER", null, true));
                    map1.put("requires_storage_not_low",
                            new TableColumn(0, 1, "requires_storage_not_low", "INTEGER", null, true));
                    map1.put("trigger_content_update_delay",
                            new TableColumn(0, 1, "trigger_content_update_delay", "INTEGER", null, true));
                    map1.put("trigger_max_content_delay",
                            new TableColumn(0, 1, "trigger_max_content_delay", "INTEGER", null, true));
                    map1.put("content_uri_triggers", new TableColumn(0, 1, "content_uri_triggers", "BLOB", null, false));
                    // WorkSpec is the parent table and references nothing, so its expected
                    // foreign-key set is empty.
                    HashSet set2 = new HashSet<>(0);
                    // These two index names must match the CREATE INDEX statements for WorkSpec in
                    // createAllTables.
                    HashSet set3 = new HashSet<>(2);
                    set3.add(new IndexInfo("index_WorkSpec_schedule_requested_at", false,
                            Arrays.asList(new String[]{"schedule_requested_at"}), null));
                    set3.add(new IndexInfo("index_WorkSpec_period_start_time", false,
                            Arrays.asList(new String[]{"period_start_time"}), null));
                    TableSchema workSpecExpected = new TableSchema("WorkSpec", map1, set2, set3);
                    TableSchema workSpecFound = TableSchema.read(db, "WorkSpec");
                    if (!workSpecExpected.equals(workSpecFound)) {
                        result = new ValidationResult(false,
                                "WorkSpec(androidx.work.impl.model.WorkSpec).\n Expected:\n" + workSpecExpected + "\n Found:\n"
                                + workSpecFound);
                    } else {
                        HashMap map2 = new HashMap<>(2);
                        // PRIMARY KEY(tag, work_spec_id) gives tag position 1 and work_spec_id
                        // position 2.
                        map2.put("tag", new TableColumn(1, 1, "tag", "TEXT", null, true));
                        map2.put("work_spec_id", new TableColumn(2, 1, "work_spec_id", "TEXT", null, true));
                        HashSet set4 = new HashSet<>(1);
                        set4.add(new ForeignKeyInfo("WorkSpec", "CASCADE", "CASCADE",
                                Arrays.asList(new String[]{"work_spec_id"}), Arrays.asList(new String[]{"id"})));
                        HashSet set5 = new HashSet<>(1);
                        set5.add(new IndexInfo("index_WorkTag_work_spec_id", false,
                                Arrays.asList(new String[]{"work_spec_id"}), null));
                        TableSchema workTagExpected = new TableSchema("WorkTag", map2, set4, set5);
                        TableSchema workTagFound = TableSchema.read(db, "WorkTag");
                        if (!workTagExpected.equals(workTagFound)) {
                            result = new ValidationResult(false,
                                    "WorkTag(androidx.work.impl.model.WorkTag).\n Expected:\n" + workTagExpected + "\n Found:\n"
                                    + workTagFound);
                        } else {
                            HashMap map3 = new HashMap<>(2);
                            // SystemIdInfo's key is work_spec_id alone, so system_id is a plain
                            // column with position 0.
                            map3.put("work_spec_id", new TableColumn(1, 1, "work_spec_id", "TEXT", null, true));
                            map3.put("system_id", new TableColumn(0, 1, "system_id", "INTEGER", null, true));
                            HashSet set6 = new HashSet<>(1);
                            set6.add(new ForeignKeyInfo("WorkSpec", "CASCADE", "CASCADE",
                                    Arrays.asList(new String[]{"work_spec_id"}), Arrays.asList(new String[]{"id"})));
                            // No index is created for SystemIdInfo, so the expected index set is
                            // empty. An index added there would make this check fail.
                            HashSet set7 = new HashSet<>(0);
                            TableSchema systemIdInfoExpected = new TableSchema("SystemIdInfo", map3, set6, set7);
                            TableSchema systemIdInfoFound = TableSchema.read(db, "SystemIdInfo");
                            if (!systemIdInfoExpected.equals(systemIdInfoFound)) {
                                result = new ValidationResult(false,
                                        "SystemIdInfo(androidx.work.impl.model.SystemIdInfo).\n Expected:\n" + systemIdInfoExpected
                                        + "\n Found:\n" + systemIdInfoFound);
                            } else {
                                HashMap map4 = new HashMap<>(2);
                                // The key order is name, then work_spec_id, as in the WorkName
                                // CREATE TABLE.
                                map4.put("name", new TableColumn(1, 1, "name", "TEXT", null, true));
                                map4.put("work_spec_id", new TableColumn(2, 1, "work_spec_id", "TEXT", null, true));
                                HashSet set8 = new HashSet<>(1);
                                set8.add(new ForeignKeyInfo("WorkSpec", "CASCADE", "CASCADE",
                                        Arrays.asList(new String[]{"work_spec_id"}),
                                        Arrays.asList(new String[]{"id"})));
                                HashSet set9 = new HashSet<>(1);
                                set9.add(new IndexInfo("index_WorkName_work_spec_id", false,
                                        Arrays.asList(new String[]{"work_spec_id"}), null));
                                TableSchema workNameExpected = new TableSchema("WorkName", map4, set8, set9);
                                TableSchema workNameFound = TableSchema.read(db, "WorkName");
                                if (!workNameExpected.equals(workNameFound)) {
                                    result = new ValidationResult(false,
                                            "WorkName(androidx.work.impl.model.WorkName).\n Expected:\n" + workNameExpected
                                            + "\n Found:\n" + workNameFound);
                                } else {
                                    HashMap map5 = new HashMap<>(2);
                                    map5.put("work_spec_id", new TableColumn(1, 1, "work_spec_id", "TEXT", null, true));
                                    map5.put("progress", new TableColumn(0, 1, "progress", "BLOB", null, true));
                                    HashSet set10 = new HashSet<>(1);
                                    set10.add(new ForeignKeyInfo("WorkSpec", "CASCADE", "CASCADE",
                                            Arrays.asList(new String[]{"work_spec_id"}),
                                            Arrays.asList(new String[]{"id"})));
                                    // WorkProgress, like SystemIdInfo, has a foreign key but no
                                    // index.
                                    HashSet set11 = new HashSet<>(0);
                                    TableSchema workProgressExpected = new TableSchema("WorkProgress", map5, set10, set11);
                                    TableSchema workProgressFound = TableSchema.read(db, "WorkProgress");
                                    if (!workProgressExpected.equals(workProgressFound)) {
                                        result = new ValidationResult(false,
                                                "WorkProgress(androidx.work.impl.model.WorkProgress).\n Expected:\n"
                                                + workProgressExpected + "\n Found:\n" + workProgressFound);
                                    } else {
                                        HashMap map6 = new HashMap<>(2);
                                        map6.put("key", new TableColumn(1, 1, "key", "TEXT", null, true));
                                        // long_value is the only nullable column in Preference,
                                        // matching its DDL, which has no NOT NULL.
                                        map6.put("long_value",
                                                new TableColumn(0, 1, "long_value", "INTEGER", null, false));
                                        HashSet set12 = new HashSet<>(0);
                                        HashSet set13 = new HashSet<>(0);
                                        TableSchema preferenceExpected = new TableSchema("Preference", map6, set12, set13);
                                        TableSchema preferenceFound = TableSchema.read(db, "Preference");
                                        // Preference is the last variant 1 table checked. This
                                        // branch holds the only success result for variant 1.
                                        result = !preferenceExpected.equals(preferenceFound)
                                                ? new ValidationResult(false,
                                                "Preference(androidx.work.impl.model.Preference).\n Expected:\n"
                                                + preferenceExpected + "\n Found:\n" + preferenceFound) : new ValidationResult(true, null);
                                    }
                                }
                            }
                        }
                    }
                }
                // result is assigned on every path through the nested checks, so it is always set
                // when returned.
                return result;
            }
            default: {
                HashMap map = new HashMap<>(4);
                // path is the sole primary-key column of DownloadedFile, so it gets position 1 and
                // the other three get 0.
                map.put("path", new TableColumn(1, 1, "path", "TEXT", null, true));
                map.put("size", new TableColumn(0, 1, "size", "INTEGER", null, true));
                map.put("checksum", new TableColumn(0, 1, "checksum", "TEXT", null, true));
                map.put("created_at", new TableColumn(0, 1, "created_at", "INTEGER", null, true));
                // Both sets are empty because DownloadedFile declares no foreign keys and no
                // indexes.
                HashSet set = new HashSet<>(0);
                HashSet set1 = new HashSet<>(0);
                TableSchema downloadedFileExpected = new TableSchema("DownloadedFile", map, set, set1);
                TableSchema downloadedFileFound = TableSchema.read(db, "DownloadedFile");
                ValidationResult result;
                if (!downloadedFileExpected.equals(downloadedFileFound)) {
                    result = new ValidationResult(false,
                            "DownloadedFile(kr.co.sysavan.sspatcher.db.entity.DownloadedFile).\n Expected:\n"
                            + downloadedFileExpected + "\n Found:\n" + downloadedFileFound);
                } else {
                    HashMap map1 = new HashMap<>(4);
                    // eventId is the primary key, and all four columns are NOT NULL, so every flag
                    // is true.
                    map1.put("eventId", new TableColumn(1, 1, "eventId", "TEXT", null, true));
                    map1.put("exposed_count", new TableColumn(0, 1, "exposed_count", "INTEGER", null, true));
                    map1.put("okclick_count", new TableColumn(0, 1, "okclick_count", "INTEGER", null, true));
                    map1.put("last_exposed_time", new TableColumn(0, 1, "last_exposed_time", "INTEGER", null, true));
                    HashSet set2 = new HashSet<>(0);
                    HashSet set3 = new HashSet<>(0);
                    TableSchema eventPopupRecordExpected = new TableSchema("EventPopupRecord", map1, set2, set3);
                    TableSchema eventPopupRecordFound = TableSchema.read(db, "EventPopupRecord");
                    // As in variant 1, the last table decides between a failure naming
                    // EventPopupRecord and a success with a null message.
                    result = !eventPopupRecordExpected.equals(eventPopupRecordFound)
                            ? new ValidationResult(false,
                            "EventPopupRecord(kr.co.sysavan.sspatcher.db.entity.EventPopupRecord).\n Expected:\n"
                            + eventPopupRecordExpected + "\n Found:\n" + eventPopupRecordFound) : new ValidationResult(true, null);
                }
                return result;
            }
        }
    }

    /**
     * Fixes variant to 1, so every cast to WorkDatabase_Impl in the methods above holds for impl.
     * It passes different superclass arguments than the two-argument constructor.
     */
    public DatabaseSchemaDelegate(WorkDatabase_Impl impl) {
        super(12, 4);
        variant = 1;
        database = impl;
    }
}
