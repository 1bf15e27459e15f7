/*
 * Binds the CardRealm model to one row of a Realm table. Each realmGet$/realmSet$ accessor reads
 * or writes a single column through the Row held in ProxyState, using the column keys resolved
 * once into CardRealmColumnInfo. Static helpers build the expected schema, import from a
 * JSONObject or a streaming JsonReader, copy unmanaged object graphs into a Realm (copyOrUpdate,
 * copy, update), write rows straight through native Table calls (insert, insertOrUpdate), and
 * build unmanaged copies down to a depth limit (createDetachedCopy). Graph walks share a
 * caller-supplied identity map so each source object lands on one row. A proxy gets its realm, row
 * and column info from the thread-local BaseRealm.objectContext, which realm$injectObjectContext
 * reads.
 */
package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import br.com.fenlerel.sbc.data.realm.AddressRealm;
import br.com.fenlerel.sbc.data.realm.CardExchangeRealm;
import br.com.fenlerel.sbc.data.realm.CardRealm;
import br.com.fenlerel.sbc.data.realm.ContactRealm;
import br.com.fenlerel.sbc.data.realm.EmailRealm;
import br.com.fenlerel.sbc.data.realm.PhoneRealm;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsList;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.android.JsonUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Managed view of a CardRealm: it inherits the model type so callers can use it wherever a
 * CardRealm is expected, but every property access is routed to the database row instead of to
 * Java fields. It also implements the accessor interface that the static copy and import helpers
 * cast to, which lets the same code read from either a proxy or an unmanaged CardRealm.
 */
public class CardRealmRealmProxy extends br.com.fenlerel.sbc.data.realm.CardRealm
    implements RealmObjectProxy, CardRealmRealmProxyInterface {

    /**
     * Holds the column key for each of the 18 CardRealm properties, resolved by name from the
     * schema so the accessors never look columns up by string at run time. Instances can be
     * copied, so a mutable copy can be refreshed without touching one that is in use.
     */
    static final class CardRealmColumnInfo extends ColumnInfo {
        /**
         * Each field is the key of one column; the accessors pass it to Row and Table calls, so a
         * wrong value here would silently read or write a different column.
         */
        long idIndex;
        long userIdIndex;
        long typeIndex;
        long genderTypeIndex;
        long firstNameIndex;
        long lastNameIndex;
        long companyNameIndex;
        long titleIndex;
        long photoPathIndex;
        long backgroundPhotoPathIndex;
        long aboutIndex;
        long specialtyIndex;
        long dtBirthdayIndex;
        /**
         * Key of the single-object link column; it is read with isNullLink/getLink and written
         * with setLink/nullifyLink rather than the scalar getters and setters.
         */
        long cardExchangeIndex;
        /**
         * The four list keys below address link-list columns, opened through getModelList or new
         * OsList instead of being read as values.
         */
        long emailListIndex;
        long phoneListIndex;
        long contactListIndex;
        long addressListIndex;

        /**
         * Resolves every key from the "CardRealm" object schema. The 18 passed to super is the
         * number of columns registered below, so adding a property means raising it and adding a
         * matching addColumnDetails call and a line in copy.
         */
        CardRealmColumnInfo(OsSchemaInfo schemaInfo) {
            super(18);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("CardRealm");
            this.idIndex = addColumnDetails("id", objectSchemaInfo);
            this.userIdIndex = addColumnDetails("userId", objectSchemaInfo);
            this.typeIndex = addColumnDetails("type", objectSchemaInfo);
            this.genderTypeIndex = addColumnDetails("genderType", objectSchemaInfo);
            this.firstNameIndex = addColumnDetails("firstName", objectSchemaInfo);
            this.lastNameIndex = addColumnDetails("lastName", objectSchemaInfo);
            this.companyNameIndex = addColumnDetails("companyName", objectSchemaInfo);
            this.titleIndex = addColumnDetails("title", objectSchemaInfo);
            this.photoPathIndex = addColumnDetails("photoPath", objectSchemaInfo);
            this.backgroundPhotoPathIndex = addColumnDetails("backgroundPhotoPath", objectSchemaInfo);
            this.aboutIndex = addColumnDetails("about", objectSchemaInfo);
            this.specialtyIndex = addColumnDetails("specialty", objectSchemaInfo);
            this.dtBirthdayIndex = addColumnDetails("dtBirthday", objectSchemaInfo);
            this.cardExchangeIndex = addColumnDetails("cardExchange", objectSchemaInfo);
            this.emailListIndex = addColumnDetails("emailList", objectSchemaInfo);
            this.phoneListIndex = addColumnDetails("phoneList", objectSchemaInfo);
            this.contactListIndex = addColumnDetails("contactList", objectSchemaInfo);
            this.addressListIndex = addColumnDetails("addressList", objectSchemaInfo);
        }

        /**
         * Copy constructor used by copy(boolean); the superclass takes the mutability flag and the
         * copy call then transfers every key from src.
         */
        CardRealmColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        /**
         * Makes a new column-info object with the same keys; the mutable flag only decides whether
         * the result may later be overwritten through copy(ColumnInfo, ColumnInfo).
         */
        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new CardRealmColumnInfo(this, mutable);
        }

        /**
         * Copies each column key from one instance to another. Both arguments are cast to
         * CardRealmColumnInfo, so passing column info of a different model fails with
         * ClassCastException. Every key field must appear here, or a refreshed copy keeps a stale
         * key for that column.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final CardRealmColumnInfo src = (CardRealmColumnInfo) rawSrc;
            final CardRealmColumnInfo dst = (CardRealmColumnInfo) rawDst;
            dst.idIndex = src.idIndex;
            dst.userIdIndex = src.userIdIndex;
            dst.typeIndex = src.typeIndex;
            dst.genderTypeIndex = src.genderTypeIndex;
            dst.firstNameIndex = src.firstNameIndex;
            dst.lastNameIndex = src.lastNameIndex;
            dst.companyNameIndex = src.companyNameIndex;
            dst.titleIndex = src.titleIndex;
            dst.photoPathIndex = src.photoPathIndex;
            dst.backgroundPhotoPathIndex = src.backgroundPhotoPathIndex;
            dst.aboutIndex = src.aboutIndex;
            dst.specialtyIndex = src.specialtyIndex;
            dst.dtBirthdayIndex = src.dtBirthdayIndex;
            dst.cardExchangeIndex = src.cardExchangeIndex;
            dst.emailListIndex = src.emailListIndex;
            dst.phoneListIndex = src.phoneListIndex;
            dst.contactListIndex = src.contactListIndex;
            dst.addressListIndex = src.addressListIndex;
        }
    }

    /**
     * Built when the class is loaded, before the static block below runs;
     * createExpectedObjectSchemaInfo does not use FIELD_NAMES, so that textual order is harmless.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();
    /**
     * Names of all persisted properties in declaration order, exposed through getFieldNames.
     */
    private static final List<String> FIELD_NAMES;
    static {
        // Capacity 18 matches the 18 names added, so the list never has to grow.
        List<String> fieldNames = new ArrayList<String>(18);
        fieldNames.add("id");
        fieldNames.add("userId");
        fieldNames.add("type");
        fieldNames.add("genderType");
        fieldNames.add("firstName");
        fieldNames.add("lastName");
        fieldNames.add("companyName");
        fieldNames.add("title");
        fieldNames.add("photoPath");
        fieldNames.add("backgroundPhotoPath");
        fieldNames.add("about");
        fieldNames.add("specialty");
        fieldNames.add("dtBirthday");
        fieldNames.add("cardExchange");
        fieldNames.add("emailList");
        fieldNames.add("phoneList");
        fieldNames.add("contactList");
        fieldNames.add("addressList");
        // Wrapped so callers of getFieldNames cannot add or remove names from the shared static
        // list.
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Set only by realm$injectObjectContext; every accessor dereferences it, so it must be filled
     * before any getter or setter runs.
     */
    private CardRealmColumnInfo columnInfo;
    /**
     * Carries the realm, the row, the construction flag, the accept-default flag and the excluded
     * field names that the setters consult.
     */
    private ProxyState<br.com.fenlerel.sbc.data.realm.CardRealm> proxyState;
    /**
     * The four list fields cache the RealmList wrapper built on first read of each list, so
     * repeated calls to a list getter return the same object.
     */
    private RealmList<EmailRealm> emailListRealmList;
    private RealmList<PhoneRealm> phoneListRealmList;
    private RealmList<ContactRealm> contactListRealmList;
    private RealmList<AddressRealm> addressListRealmList;

    /**
     * The body dereferences proxyState, so realm$injectObjectContext must already have filled it
     * from BaseRealm.objectContext; the callers in this class set that context before constructing
     * a proxy and clear it in a finally block afterwards. After this call the setters stop taking
     * their under-construction path.
     */
    CardRealmRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Copies the thread-local construction context into this proxy exactly once; the null check
     * makes a second call a no-op, so state set by the first call is never replaced.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }

        // objectContext is thread-local, so the values read here are the ones the constructing
        // code set on this same thread just before creating the proxy.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // The column info in the context must belong to CardRealm; any other ColumnInfo subclass
        // fails this cast.
        this.columnInfo = (CardRealmColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<br.com.fenlerel.sbc.data.realm.CardRealm>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // When false, values assigned by the model's field initializers during construction are
        // discarded instead of written to the row.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        // Names of link fields the caller will fill itself; the link setters skip them while the
        // object is under construction.
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Returns null for a null cell; otherwise reads the stored long and narrows it to int.
     */
    @SuppressWarnings("cast")
    public Integer realmGet$id() {
        // Throws if the realm is closed or used from the wrong thread before any row access is
        // attempted.
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.idIndex)) {
            return null;
        }
        // The int cast keeps the low 32 bits, so a stored 4294967298 would read back as 2; values
        // written through this class come from Integer and stay in range.
        return (int) proxyState.getRow$realm().getLong(columnInfo.idIndex);
    }

    /**
     * While the object is being built the primary key was already supplied at row creation, so any
     * value from the model's initializer is dropped here.
     */
    public void realmSet$id(Integer value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key is always ignored.
            return;
        }

        // On a managed object the validity check runs first, so a closed realm reports that
        // problem rather than the primary key error; otherwise the call throws in every case.
        proxyState.getRealm$realm().checkIfValid();
        // Primary Key
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    /**
     * Same null-then-narrow read as the id getter, applied to the userId column.
     */
    @SuppressWarnings("cast")
    public Integer realmGet$userId() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.userIdIndex)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.userIdIndex);
    }

    /**
     * Two phases: during construction the value is written through the Table with the default flag
     * set, and only if default values are accepted; afterwards it is written through the Row after
     * a validity check. A null Integer stores a null cell in both phases.
     */
    public void realmSet$userId(Integer value) {
        if (proxyState.isUnderConstruction()) {
            // Skipping here leaves the new row's cell as created, so an initializer value like
            // userId = 0 is not persisted when defaults are rejected.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // The row is taken from proxyState because the constructor has not finished and the
            // usual managed path is not yet in force.
            Row row = proxyState.getRow$realm();
            if (value == null) {
                // The trailing true marks this as a default-value write on the Table API,
                // distinguishing it from a normal user assignment.
                row.getTable().setNull(columnInfo.userIdIndex, row.getIndex(), true);
            } else {
                row.getTable().setLong(columnInfo.userIdIndex, row.getIndex(), value, true);
            }
            return;
        }

        // Managed path: the value is written immediately to the underlying row, which requires the
        // caller to be inside a write transaction on the owning realm.
        proxyState.getRealm$realm().checkIfValid();
        // Integer null maps to a null cell, not to zero.
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.userIdIndex);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.userIdIndex, value);
        }
    }

    /**
     * Returns null for a null cell, otherwise the stored long narrowed to int.
     */
    @SuppressWarnings("cast")
    public Integer realmGet$type() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.typeIndex)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.typeIndex);
    }

    /**
     * Same two-phase write as realmSet$userId, applied to the type column.
     */
    public void realmSet$type(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.typeIndex, row.getIndex(), true);
            } else {
                row.getTable().setLong(columnInfo.typeIndex, row.getIndex(), value, true);
            }
            return;
        }

        // After construction: validity check, then write null or the value straight to the row.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.typeIndex);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.typeIndex, value);
        }
    }

    /**
     * Null-aware read of the genderType column, narrowed to int.
     */
    @SuppressWarnings("cast")
    public Integer realmGet$genderType() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.genderTypeIndex)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.genderTypeIndex);
    }

    /**
     * Same construction-time and managed write paths as the other Integer setters, on genderType.
     */
    public void realmSet$genderType(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.genderTypeIndex, row.getIndex(), true);
            } else {
                row.getTable().setLong(columnInfo.genderTypeIndex, row.getIndex(), value, true);
            }
            return;
        }

        // Managed write path for genderType; a null argument clears the cell.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.genderTypeIndex);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.genderTypeIndex, value);
        }
    }

    /**
     * No isNull check as in the Integer getters; the value is returned exactly as the Row hands it
     * back for this string column.
     */
    @SuppressWarnings("cast")
    public String realmGet$firstName() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.firstNameIndex);
    }

    /**
     * Two-phase string write: during construction through the Table with the default flag when
     * defaults are accepted, afterwards through the Row after a validity check. Null clears the
     * cell in both cases.
     */
    public void realmSet$firstName(String value) {
        if (proxyState.isUnderConstruction()) {
            // Rejected defaults leave the new row's firstName cell as created instead of taking
            // the initializer's value.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.firstNameIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.firstNameIndex, row.getIndex(), value, true);
            }
            return;
        }

        // Managed write path; requires an open realm on the owning thread and an active write
        // transaction.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.firstNameIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.firstNameIndex, value);
        }
    }

    /**
     * Plain string read of lastName through the Row after a validity check.
     */
    @SuppressWarnings("cast")
    public String realmGet$lastName() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.lastNameIndex);
    }

    /**
     * Same two-phase string write as realmSet$firstName, applied to lastName.
     */
    public void realmSet$lastName(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.lastNameIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.lastNameIndex, row.getIndex(), value, true);
            }
            return;
        }

        // Managed path: null clears the cell, any other string replaces the stored value.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.lastNameIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.lastNameIndex, value);
        }
    }

    /**
     * Plain string read of companyName after a validity check.
     */
    @SuppressWarnings("cast")
    public String realmGet$companyName() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.companyNameIndex);
    }

    /**
     * Same two-phase string write as the other string setters, for companyName.
     */
    public void realmSet$companyName(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.companyNameIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.companyNameIndex, row.getIndex(), value, true);
            }
            return;
        }

        // Managed write of companyName, with null stored as a null cell.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.companyNameIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.companyNameIndex, value);
        }
    }

    /**
     * Plain string read of title after a validity check.
     */
    @SuppressWarnings("cast")
    public String realmGet$title() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.titleIndex);
    }

    /**
     * Same two-phase string write, for title.
     */
    public void realmSet$title(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.titleIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.titleIndex, row.getIndex(), value, true);
            }
            return;
        }

        // Managed write of title; the validity check comes before touching the row.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.titleIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.titleIndex, value);
        }
    }

    /**
     * Plain string read of photoPath after a validity check.
     */
    @SuppressWarnings("cast")
    public String realmGet$photoPath() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.photoPathIndex);
    }

    /**
     * Same two-phase string write, for photoPath; the string is stored as given, with no path
     * handling.
     */
    public void realmSet$photoPath(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.photoPathIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.photoPathIndex, row.getIndex(), value, true);
            }
            return;
        }

        // Managed write of photoPath, null clearing the cell.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.photoPathIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.photoPathIndex, value);
        }
    }

    /**
     * Plain string read of backgroundPhotoPath after a validity check.
     */
    @SuppressWarnings("cast")
    public String realmGet$backgroundPhotoPath() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.backgroundPhotoPathIndex);
    }

    /**
     * Same two-phase string write, for backgroundPhotoPath.
     */
    public void realmSet$backgroundPhotoPath(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.backgroundPhotoPathIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.backgroundPhotoPathIndex, row.getIndex(), value, true);
            }
            return;
        }

        // Managed write of backgroundPhotoPath, null clearing the cell.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.backgroundPhotoPathIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.backgroundPhotoPathIndex, value);
        }
    }

    /**
     * Plain string read of about after a validity check.
     */
    @SuppressWarnings("cast")
    public String realmGet$about() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.aboutIndex);
    }

    /**
     * Same two-phase string write, for about.
     */
    public void realmSet$about(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.aboutIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.aboutIndex, row.getIndex(), value, true);
            }
            return;
        }

        // Managed write of about, null clearing the cell.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.aboutIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.aboutIndex, value);
        }
    }

    /**
     * Plain string read of specialty after a validity check.
     */
    @SuppressWarnings("cast")
    public String realmGet$specialty() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.specialtyIndex);
    }

    /**
     * Same two-phase string write, for specialty.
     */
    public void realmSet$specialty(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.specialtyIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.specialtyIndex, row.getIndex(), value, true);
            }
            return;
        }

        // Managed write of specialty, null clearing the cell.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.specialtyIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.specialtyIndex, value);
        }
    }

    /**
     * Checks the null flag first so a null cell becomes a null Date instead of a Date read from an
     * empty cell.
     */
    @SuppressWarnings("cast")
    public Date realmGet$dtBirthday() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.dtBirthdayIndex)) {
            return null;
        }
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.dtBirthdayIndex);
    }

    /**
     * Two-phase Date write: setDate on the Table with the default flag during construction, on the
     * Row afterwards; null clears the cell in both phases.
     */
    public void realmSet$dtBirthday(Date value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.dtBirthdayIndex, row.getIndex(), true);
            } else {
                row.getTable().setDate(columnInfo.dtBirthdayIndex, row.getIndex(), value, true);
            }
            return;
        }

        // Managed write of dtBirthday; the Date is handed to the Row unchanged.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.dtBirthdayIndex);
        } else {
            proxyState.getRow$realm().setDate(columnInfo.dtBirthdayIndex, value);
        }
    }

    /**
     * Returns null when the link is unset; otherwise asks the realm for a CardExchangeRealm on the
     * linked row index. Unlike the list getters this keeps no cache, so each call goes back to the
     * realm.
     */
    @SuppressWarnings("cast")
    public br.com.fenlerel.sbc.data.realm.CardExchangeRealm realmGet$cardExchange() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.cardExchangeIndex)) {
            return null;
        }
        // false and the empty list mean the fetched object neither accepts default values nor
        // excludes any field.
        return proxyState.getRealm$realm().get(br.com.fenlerel.sbc.data.realm.CardExchangeRealm.class, proxyState.getRow$realm().getLink(columnInfo.cardExchangeIndex), false, Collections.<String>emptyList());
    }

    /**
     * Link setter. During construction an unmanaged target is first copied into the realm so the
     * link can point at a real row; after construction the target must already be a valid managed
     * object of this realm, and null clears the link.
     */
    public void realmSet$cardExchange(br.com.fenlerel.sbc.data.realm.CardExchangeRealm value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // A field listed as excluded will be set by the caller after construction (the JSON
            // importer does this), so the default value is skipped to avoid creating an extra
            // linked object.
            if (!proxyState.getExcludeFields$realm().contains("cardExchange")) {
                // copyToRealm turns an unmanaged target into a managed one; an already managed
                // value is used as is.
                if (value != null && !RealmObject.isManaged(value)) {
                    value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
                }
                final Row row = proxyState.getRow$realm();
                if (value == null) {
                    row.nullifyLink(columnInfo.cardExchangeIndex);
                } else {
                    // Rejects objects that are unmanaged, deleted or from a different realm before
                    // their row index is used.
                    proxyState.checkValidObject(value);
                    // The link stores the target's row index, read from the target's own proxy
                    // state; the trailing true marks it as a default-value write.
                    row.getTable().setLink(columnInfo.cardExchangeIndex, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex(), true);
                }
            }
            return;
        }

        // Managed path: no copying happens here, so an unmanaged value fails in checkValidObject
        // instead of being stored.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.cardExchangeIndex);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.cardExchangeIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
    }

    /**
     * Builds a RealmList over the row's link list on first call and returns the cached wrapper
     * afterwards; changes through it go straight to the database.
     */
    @SuppressWarnings("cast")
    public RealmList<EmailRealm> realmGet$emailList() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (emailListRealmList != null) {
            return emailListRealmList;
        } else {
            // getModelList opens the native link list for this row and column; the RealmList built
            // on it shares that list rather than copying elements.
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.emailListIndex);
            emailListRealmList = new RealmList<EmailRealm>(EmailRealm.class, osList, proxyState.getRealm$realm());
            return emailListRealmList;
        }
    }

    /**
     * Replaces the contents of the email link list. During construction it honours the
     * accept-default flag and the excluded fields and converts an unmanaged input list to managed
     * objects; after construction each element must already be a valid managed object of this
     * realm. Null empties the list.
     */
    public void realmSet$emailList(RealmList<EmailRealm> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // An excluded list is filled by the caller later, so the default value is dropped
            // here.
            if (proxyState.getExcludeFields$realm().contains("emailList")) {
                return;
            }
            // if the list contains unmanaged RealmObjects, convert them to managed.
            if (value != null && !value.isManaged()) {
                // The loop keeps null entries and already managed entries as they are and copies
                // the rest with copyToRealm, so managedList has the same length and order as the
                // input.
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<EmailRealm> managedList = new RealmList<EmailRealm>();
                for (EmailRealm linkedEmail : value) {
                    if (linkedEmail == null || RealmObject.isManaged(linkedEmail)) {
                        managedList.add(linkedEmail);
                    } else {
                        managedList.add(realm.copyToRealm(linkedEmail));
                    }
                }
                value = managedList;
            }
        }

        // Both construction and managed calls reach this point; during construction a rejected or
        // excluded default has already returned.
        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.emailListIndex);
        // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
        if (value != null && value.size() == osList.size()) {
            // Overwrites position i in place with setRow. Example: a stored list [a, b] given [b,
            // a] becomes [b, a] without ever being emptied, which matters when the input is this
            // same list.
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                EmailRealm linkedEmail = value.get(i);
                // Each element is validated before its row index is read; a null or unmanaged
                // element fails here.
                proxyState.checkValidObject(linkedEmail);
                osList.setRow(i, ((RealmObjectProxy) linkedEmail).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            // Sizes differ or input is null: the stored list is emptied first. Example: stored [a,
            // b, c] and input [d, e] end as [d, e]; input null ends as an empty list.
            osList.removeAll();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                EmailRealm linkedEmail = value.get(i);
                proxyState.checkValidObject(linkedEmail);
                osList.addRow(((RealmObjectProxy) linkedEmail).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    /**
     * Lazily builds and caches the RealmList over the phone link list, as the email getter does.
     */
    @SuppressWarnings("cast")
    public RealmList<PhoneRealm> realmGet$phoneList() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (phoneListRealmList != null) {
            return phoneListRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.phoneListIndex);
            phoneListRealmList = new RealmList<PhoneRealm>(PhoneRealm.class, osList, proxyState.getRealm$realm());
            return phoneListRealmList;
        }
    }

    /**
     * Same replace rules as realmSet$emailList, applied to phoneList: accept-default and exclusion
     * checks during construction, conversion of unmanaged elements, then in-place overwrite for
     * equal sizes or clear-and-append otherwise.
     */
    public void realmSet$phoneList(RealmList<PhoneRealm> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("phoneList")) {
                return;
            }
            // if the list contains unmanaged RealmObjects, convert them to managed.
            if (value != null && !value.isManaged()) {
                // Nulls and managed entries are kept; unmanaged entries are copied into the realm,
                // preserving order.
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<PhoneRealm> managedList = new RealmList<PhoneRealm>();
                for (PhoneRealm linkedPhone : value) {
                    if (linkedPhone == null || RealmObject.isManaged(linkedPhone)) {
                        managedList.add(linkedPhone);
                    } else {
                        managedList.add(realm.copyToRealm(linkedPhone));
                    }
                }
                value = managedList;
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.phoneListIndex);
        // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
        if (value != null && value.size() == osList.size()) {
            // Equal sizes: each slot is overwritten in place so the input may safely be the stored
            // list itself.
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                PhoneRealm linkedPhone = value.get(i);
                proxyState.checkValidObject(linkedPhone);
                osList.setRow(i, ((RealmObjectProxy) linkedPhone).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            // Different size or null input: clear first, then append each validated element; null
            // leaves the list empty.
            osList.removeAll();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                PhoneRealm linkedPhone = value.get(i);
                proxyState.checkValidObject(linkedPhone);
                osList.addRow(((RealmObjectProxy) linkedPhone).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    /**
     * Lazily builds and caches the RealmList over the contact link list.
     */
    @SuppressWarnings("cast")
    public RealmList<ContactRealm> realmGet$contactList() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (contactListRealmList != null) {
            return contactListRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.contactListIndex);
            contactListRealmList = new RealmList<ContactRealm>(ContactRealm.class, osList, proxyState.getRealm$realm());
            return contactListRealmList;
        }
    }

    /**
     * Same replace rules as the other list setters, applied to contactList.
     */
    public void realmSet$contactList(RealmList<ContactRealm> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("contactList")) {
                return;
            }
            // if the list contains unmanaged RealmObjects, convert them to managed.
            if (value != null && !value.isManaged()) {
                // Nulls and managed entries are kept; unmanaged entries are copied into the realm,
                // preserving order.
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<ContactRealm> managedList = new RealmList<ContactRealm>();
                for (ContactRealm linkedContact : value) {
                    if (linkedContact == null || RealmObject.isManaged(linkedContact)) {
                        managedList.add(linkedContact);
                    } else {
                        managedList.add(realm.copyToRealm(linkedContact));
                    }
                }
                value = managedList;
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.contactListIndex);
        // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
        if (value != null && value.size() == osList.size()) {
            // Equal sizes: slot-by-slot overwrite with setRow, no clearing.
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                ContactRealm linkedContact = value.get(i);
                proxyState.checkValidObject(linkedContact);
                osList.setRow(i, ((RealmObjectProxy) linkedContact).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            // Different size or null input: clear, then append; null leaves the list empty.
            osList.removeAll();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                ContactRealm linkedContact = value.get(i);
                proxyState.checkValidObject(linkedContact);
                osList.addRow(((RealmObjectProxy) linkedContact).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    /**
     * Lazily builds and caches the RealmList over the address link list.
     */
    @SuppressWarnings("cast")
    public RealmList<AddressRealm> realmGet$addressList() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (addressListRealmList != null) {
            return addressListRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.addressListIndex);
            addressListRealmList = new RealmList<AddressRealm>(AddressRealm.class, osList, proxyState.getRealm$realm());
            return addressListRealmList;
        }
    }

    /**
     * Same replace rules as the other list setters, applied to addressList.
     */
    public void realmSet$addressList(RealmList<AddressRealm> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("addressList")) {
                return;
            }
            // if the list contains unmanaged RealmObjects, convert them to managed.
            if (value != null && !value.isManaged()) {
                // Nulls and managed entries are kept; unmanaged entries are copied into the realm,
                // preserving order.
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<AddressRealm> managedList = new RealmList<AddressRealm>();
                for (AddressRealm linkedAddress : value) {
                    if (linkedAddress == null || RealmObject.isManaged(linkedAddress)) {
                        managedList.add(linkedAddress);
                    } else {
                        managedList.add(realm.copyToRealm(linkedAddress));
                    }
                }
                value = managedList;
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.addressListIndex);
        // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
        if (value != null && value.size() == osList.size()) {
            // Equal sizes: slot-by-slot overwrite with setRow, no clearing.
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                AddressRealm linkedAddress = value.get(i);
                proxyState.checkValidObject(linkedAddress);
                osList.setRow(i, ((RealmObjectProxy) linkedAddress).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            // Different size or null input: clear, then append each validated element; null leaves
            // the list empty.
            osList.removeAll();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                AddressRealm linkedAddress = value.get(i);
                proxyState.checkValidObject(linkedAddress);
                osList.addRow(((RealmObjectProxy) linkedAddress).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    /**
     * Describes the table this proxy expects: the 13 value properties followed by one object link
     * and four list links. The 18 given to the builder equals the 18 persisted properties added
     * here, and the third argument is zero because no other property kind is added.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("CardRealm", 18, 0);
        // The flags mark id as primary key and indexed but not required, so null is an allowed
        // key; the lookups elsewhere in this class handle that with findFirstNull.
        builder.addPersistedProperty("id", RealmFieldType.INTEGER, true, true, false);
        // The remaining value properties are neither key, indexed nor required, which is why every
        // setter accepts null.
        builder.addPersistedProperty("userId", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("type", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("genderType", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("firstName", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("lastName", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("companyName", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("title", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("photoPath", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("backgroundPhotoPath", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("about", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("specialty", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("dtBirthday", RealmFieldType.DATE, false, false, false);
        // Link properties name their target class; the object link holds at most one
        // CardExchangeRealm row.
        builder.addPersistedLinkProperty("cardExchange", RealmFieldType.OBJECT, "CardExchangeRealm");
        builder.addPersistedLinkProperty("emailList", RealmFieldType.LIST, "EmailRealm");
        builder.addPersistedLinkProperty("phoneList", RealmFieldType.LIST, "PhoneRealm");
        builder.addPersistedLinkProperty("contactList", RealmFieldType.LIST, "ContactRealm");
        builder.addPersistedLinkProperty("addressList", RealmFieldType.LIST, "AddressRealm");
        return builder.build();
    }

    /**
     * Returns the schema built once at class load; the same instance is handed to every caller.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Each call resolves fresh column keys from the given schema.
     */
    public static CardRealmColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new CardRealmColumnInfo(schemaInfo);
    }

    /**
     * Returns the shared unmodifiable list of property names.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Imports one card from a JSONObject. With update true it first looks for an existing row with
     * the same id and edits it; otherwise, or if none is found, it creates a row and requires an
     * id key. Keys missing from the JSON leave their fields untouched, JSON null clears them, and
     * nested objects and arrays are imported recursively with the same update flag.
     */
    @SuppressWarnings("cast")
    public static br.com.fenlerel.sbc.data.realm.CardRealm createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Capacity 5 covers the five link fields, the only names ever added to this list.
        final List<String> excludeFields = new ArrayList<String>(5);
        br.com.fenlerel.sbc.data.realm.CardRealm obj = null;
        if (update) {
            // Update path: looks up the table and the current column keys to search by primary
            // key.
            Table table = realm.getTable(br.com.fenlerel.sbc.data.realm.CardRealm.class);
            final CardRealmColumnInfo columnInfo = (CardRealmColumnInfo) realm.getSchema().getColumnInfo(br.com.fenlerel.sbc.data.realm.CardRealm.class);
            long pkColumnIndex = columnInfo.idIndex;
            long rowIndex = Table.NO_MATCH;
            // org.json's isNull is true both for an explicit null and for a missing key, so with
            // update set an absent id searches for the row whose key is null.
            if (json.isNull("id")) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstLong(pkColumnIndex, json.getLong("id"));
            }
            // A matching row is wrapped in a new proxy; without a match obj stays null and a row
            // is created below.
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // The context is filled just for the proxy constructor; default values are not
                    // accepted and nothing is excluded because the row already exists.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(br.com.fenlerel.sbc.data.realm.CardRealm.class), false, Collections.<String>emptyList());
                    obj = new io.realm.CardRealmRealmProxy();
                } finally {
                    // Clearing in finally keeps a stale context from leaking into the next proxy
                    // built on this thread, even if construction throws.
                    objectContext.clear();
                }
            }
        }
        if (obj == null) {
            // Link fields present in the JSON are excluded from default handling so the new row
            // does not pick up initializer-created objects that the code below would replace.
            if (json.has("cardExchange")) {
                excludeFields.add("cardExchange");
            }
            if (json.has("emailList")) {
                excludeFields.add("emailList");
            }
            if (json.has("phoneList")) {
                excludeFields.add("phoneList");
            }
            if (json.has("contactList")) {
                excludeFields.add("contactList");
            }
            if (json.has("addressList")) {
                excludeFields.add("addressList");
            }
            // A new row needs its key at creation time; a null key is passed as null, and a
            // missing key aborts with IllegalArgumentException.
            if (json.has("id")) {
                if (json.isNull("id")) {
                    obj = (io.realm.CardRealmRealmProxy) realm.createObjectInternal(br.com.fenlerel.sbc.data.realm.CardRealm.class, null, true, excludeFields);
                } else {
                    // The key is read with getInt here but looked up with getLong above, so a key
                    // outside int range would not be accepted when creating the row.
                    obj = (io.realm.CardRealmRealmProxy) realm.createObjectInternal(br.com.fenlerel.sbc.data.realm.CardRealm.class, json.getInt("id"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }
        // From here both the found and the created object are written through the accessor
        // interface, which routes to the managed setters.
        final CardRealmRealmProxyInterface objProxy = (CardRealmRealmProxyInterface) obj;
        // Pattern for each value field: absent key, no change; JSON null, null stored; otherwise
        // the typed value stored.
        if (json.has("userId")) {
            if (json.isNull("userId")) {
                objProxy.realmSet$userId(null);
            } else {
                // getInt accepts numbers and numeric strings as org.json allows, so "7" and 7 both
                // store 7.
                objProxy.realmSet$userId((int) json.getInt("userId"));
            }
        }
        if (json.has("type")) {
            if (json.isNull("type")) {
                objProxy.realmSet$type(null);
            } else {
                objProxy.realmSet$type((int) json.getInt("type"));
            }
        }
        if (json.has("genderType")) {
            if (json.isNull("genderType")) {
                objProxy.realmSet$genderType(null);
            } else {
                objProxy.realmSet$genderType((int) json.getInt("genderType"));
            }
        }
        if (json.has("firstName")) {
            if (json.isNull("firstName")) {
                objProxy.realmSet$firstName(null);
            } else {
                // getString stringifies non-string values, so a JSON number 42 is stored as the
                // text "42".
                objProxy.realmSet$firstName((String) json.getString("firstName"));
            }
        }
        if (json.has("lastName")) {
            if (json.isNull("lastName")) {
                objProxy.realmSet$lastName(null);
            } else {
                objProxy.realmSet$lastName((String) json.getString("lastName"));
            }
        }
        if (json.has("companyName")) {
            if (json.isNull("companyName")) {
                objProxy.realmSet$companyName(null);
            } else {
                objProxy.realmSet$companyName((String) json.getString("companyName"));
            }
        }
        if (json.has("title")) {
            if (json.isNull("title")) {
                objProxy.realmSet$title(null);
            } else {
                objProxy.realmSet$title((String) json.getString("title"));
            }
        }
        if (json.has("photoPath")) {
            if (json.isNull("photoPath")) {
                objProxy.realmSet$photoPath(null);
            } else {
                objProxy.realmSet$photoPath((String) json.getString("photoPath"));
            }
        }
        if (json.has("backgroundPhotoPath")) {
            if (json.isNull("backgroundPhotoPath")) {
                objProxy.realmSet$backgroundPhotoPath(null);
            } else {
                objProxy.realmSet$backgroundPhotoPath((String) json.getString("backgroundPhotoPath"));
            }
        }
        if (json.has("about")) {
            if (json.isNull("about")) {
                objProxy.realmSet$about(null);
            } else {
                objProxy.realmSet$about((String) json.getString("about"));
            }
        }
        if (json.has("specialty")) {
            if (json.isNull("specialty")) {
                objProxy.realmSet$specialty(null);
            } else {
                objProxy.realmSet$specialty((String) json.getString("specialty"));
            }
        }
        if (json.has("dtBirthday")) {
            if (json.isNull("dtBirthday")) {
                objProxy.realmSet$dtBirthday(null);
            } else {
                // A date may arrive as a string, parsed by JsonUtils.stringToDate, or as a number
                // of milliseconds since the epoch.
                Object timestamp = json.get("dtBirthday");
                if (timestamp instanceof String) {
                    objProxy.realmSet$dtBirthday(JsonUtils.stringToDate((String) timestamp));
                } else {
                    // Numeric branch: 0 stores the epoch instant and 86400000 stores one day after
                    // it.
                    objProxy.realmSet$dtBirthday(new Date(json.getLong("dtBirthday")));
                }
            }
        }
        if (json.has("cardExchange")) {
            if (json.isNull("cardExchange")) {
                objProxy.realmSet$cardExchange(null);
            } else {
                // The nested object goes through the CardExchangeRealm importer with the same
                // update flag and the resulting managed object is linked.
                objProxy.realmSet$cardExchange(CardExchangeRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("cardExchange"), update));
            }
        }
        if (json.has("emailList")) {
            if (json.isNull("emailList")) {
                objProxy.realmSet$emailList(null);
            } else {
                // The list is emptied first even on update, so the JSON array fully replaces
                // existing entries rather than merging with them.
                objProxy.realmGet$emailList().clear();
                JSONArray array = json.getJSONArray("emailList");
                // Each element is imported (created or updated by its own key) and appended in
                // array order; an empty array leaves an empty list.
                for (int i = 0; i < array.length(); i++) {
                    br.com.fenlerel.sbc.data.realm.EmailRealm item = EmailRealmRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$emailList().add(item);
                }
            }
        }
        if (json.has("phoneList")) {
            if (json.isNull("phoneList")) {
                objProxy.realmSet$phoneList(null);
            } else {
                // Same clear-then-append replacement as emailList, for phone entries.
                objProxy.realmGet$phoneList().clear();
                JSONArray array = json.getJSONArray("phoneList");
                for (int i = 0; i < array.length(); i++) {
                    br.com.fenlerel.sbc.data.realm.PhoneRealm item = PhoneRealmRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$phoneList().add(item);
                }
            }
        }
        if (json.has("contactList")) {
            if (json.isNull("contactList")) {
                objProxy.realmSet$contactList(null);
            } else {
                // Same clear-then-append replacement, for contact entries.
                objProxy.realmGet$contactList().clear();
                JSONArray array = json.getJSONArray("contactList");
                for (int i = 0; i < array.length(); i++) {
                    br.com.fenlerel.sbc.data.realm.ContactRealm item = ContactRealmRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$contactList().add(item);
                }
            }
        }
        if (json.has("addressList")) {
            if (json.isNull("addressList")) {
                objProxy.realmSet$addressList(null);
            } else {
                // Same clear-then-append replacement, for address entries.
                objProxy.realmGet$addressList().clear();
                JSONArray array = json.getJSONArray("addressList");
                for (int i = 0; i < array.length(); i++) {
                    br.com.fenlerel.sbc.data.realm.AddressRealm item = AddressRealmRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$addressList().add(item);
                }
            }
        }
        // Returns the managed proxy, whether it was found or created.
        return obj;
    }

    /**
     * Reads one card from a JsonReader into a fresh unmanaged CardRealm, then copies it into the
     * realm in one step. Keys may appear in any order; unknown keys are skipped. This path only
     * creates: there is no update lookup, and a missing id throws after the whole object has been
     * read.
     */
    @SuppressWarnings("cast")
    @TargetApi(11)
    public static br.com.fenlerel.sbc.data.realm.CardRealm createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        final br.com.fenlerel.sbc.data.realm.CardRealm obj = new br.com.fenlerel.sbc.data.realm.CardRealm();
        final CardRealmRealmProxyInterface objProxy = (CardRealmRealmProxyInterface) obj;
        // Set when an id key is seen, even with a null value, since null is a legal primary key.
        boolean jsonHasPrimaryKey = false;
        // The reader must be positioned at the start of an object; endObject below consumes its
        // closing brace.
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id")) {
                jsonHasPrimaryKey = true;
                // A null token is consumed with skipValue so the reader advances past it before
                // the field is set to null.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    // objProxy wraps a plain CardRealm here, not this proxy, so setting id does
                    // not hit the primary-key error thrown by the managed setter.
                    objProxy.realmSet$id(null);
                } else {
                    // nextInt fails on values that do not fit in an int.
                    objProxy.realmSet$id((int) reader.nextInt());
                }
            } else if (name.equals("userId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$userId(null);
                } else {
                    objProxy.realmSet$userId((int) reader.nextInt());
                }
            } else if (name.equals("type")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$type(null);
                } else {
                    objProxy.realmSet$type((int) reader.nextInt());
                }
            } else if (name.equals("genderType")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$genderType(null);
                } else {
                    objProxy.realmSet$genderType((int) reader.nextInt());
                }
            } else if (name.equals("firstName")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$firstName(null);
                } else {
                    objProxy.realmSet$firstName((String) reader.nextString());
                }
            } else if (name.equals("lastName")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$lastName(null);
                } else {
                    objProxy.realmSet$lastName((String) reader.nextString());
                }
            } else if (name.equals("companyName")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$companyName(null);
                } else {
                    objProxy.realmSet$companyName((String) reader.nextString());
                }
            } else if (name.equals("title")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$title(null);
                } else {
                    objProxy.realmSet$title((String) reader.nextString());
                }
            } else if (name.equals("photoPath")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$photoPath(null);
                } else {
                    objProxy.realmSet$photoPath((String) reader.nextString());
                }
            } else if (name.equals("backgroundPhotoPath")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$backgroundPhotoPath(null);
                } else {
                    objProxy.realmSet$backgroundPhotoPath((String) reader.nextString());
                }
            } else if (name.equals("about")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$about(null);
                } else {
                    objProxy.realmSet$about((String) reader.nextString());
                }
            } else if (name.equals("specialty")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$specialty(null);
                } else {
                    objProxy.realmSet$specialty((String) reader.nextString());
                }
            } else if (name.equals("dtBirthday")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$dtBirthday(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
                    if (timestamp > -1) {
                        objProxy.realmSet$dtBirthday(new Date(timestamp));
                    }
                } else {
                    // Any other token is read as a string and parsed by JsonUtils.stringToDate.
                    objProxy.realmSet$dtBirthday(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("cardExchange")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$cardExchange(null);
                } else {
                    // The nested importer returns an object already copied into the realm, which
                    // is then linked from this unmanaged card.
                    objProxy.realmSet$cardExchange(CardExchangeRealmRealmProxy.createUsingJsonStream(realm, reader));
                }
            } else if (name.equals("emailList")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$emailList(null);
                } else {
                    // A fresh unmanaged list is installed first so the getter below returns it and
                    // each parsed item can be appended.
                    objProxy.realmSet$emailList(new RealmList<br.com.fenlerel.sbc.data.realm.EmailRealm>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        // Items are appended in array order; each is already managed because the
                        // nested importer copies it into the realm.
                        br.com.fenlerel.sbc.data.realm.EmailRealm item = EmailRealmRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$emailList().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("phoneList")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$phoneList(null);
                } else {
                    // Same array handling as emailList, for phone entries.
                    objProxy.realmSet$phoneList(new RealmList<br.com.fenlerel.sbc.data.realm.PhoneRealm>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        br.com.fenlerel.sbc.data.realm.PhoneRealm item = PhoneRealmRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$phoneList().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("contactList")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$contactList(null);
                } else {
                    // Same array handling, for contact entries.
                    objProxy.realmSet$contactList(new RealmList<br.com.fenlerel.sbc.data.realm.ContactRealm>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        br.com.fenlerel.sbc.data.realm.ContactRealm item = ContactRealmRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$contactList().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("addressList")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$addressList(null);
                } else {
                    // Same array handling, for address entries.
                    objProxy.realmSet$addressList(new RealmList<br.com.fenlerel.sbc.data.realm.AddressRealm>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        br.com.fenlerel.sbc.data.realm.AddressRealm item = AddressRealmRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$addressList().add(item);
                    }
                    reader.endArray();
                }
            } else {
                // Unknown keys are skipped whole, including nested objects or arrays, so the
                // reader stays aligned on the next name.
                reader.skipValue();
            }
        }
        reader.endObject();
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        // copyToRealm creates the row and copies linked objects; a duplicate primary key fails at
        // this step.
        return realm.copyToRealm(obj);
    }

    /**
     * Entry point for copying a CardRealm into a realm. Objects already managed by this realm on
     * this thread are returned as is; otherwise, with update set and a row found by id, that row
     * is overwritten through update, and in every other case a new row is built by copy.
     */
    public static br.com.fenlerel.sbc.data.realm.CardRealm copyOrUpdate(Realm realm, br.com.fenlerel.sbc.data.realm.CardRealm object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // Only proxies can already be managed; a plain CardRealm skips straight to the cache
        // check.
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy cachedRealmObject = (RealmObjectProxy) object;
            BaseRealm otherRealm = cachedRealmObject.realmGet$proxyState().getRealm$realm();
            if (otherRealm != null) {
                // Managed objects from another thread's realm instance cannot be used here and
                // raise IllegalArgumentException.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // Same thread and same file: the object already lives in this realm, so it is
                // returned without copying.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps each source object to the managed object created for it during this
        // operation, so shared or cyclic references resolve to one row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (br.com.fenlerel.sbc.data.realm.CardRealm) cachedRealmObject;
        }
        br.com.fenlerel.sbc.data.realm.CardRealm realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(br.com.fenlerel.sbc.data.realm.CardRealm.class);
            final CardRealmColumnInfo columnInfo = (CardRealmColumnInfo) realm.getSchema().getColumnInfo(br.com.fenlerel.sbc.data.realm.CardRealm.class);
            long pkColumnIndex = columnInfo.idIndex;
            long rowIndex = Table.NO_MATCH;
            // The key is taken as a Number so both null and integer keys can be searched: null via
            // findFirstNull, otherwise via findFirstLong.
            Number value = ((CardRealmRealmProxyInterface) object).realmGet$id();
            if (value == null) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstLong(pkColumnIndex, value.longValue());
            }
            // No existing row with this key: fall back to creating one, which is the same as
            // calling without update.
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(br.com.fenlerel.sbc.data.realm.CardRealm.class), false, Collections.<String> emptyList());
                    realmObject = new io.realm.CardRealmRealmProxy();
                    // The proxy is cached before update runs so a reference back to this card from
                    // inside its own graph resolves to it instead of recursing.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }
        // update overwrites the found row; copy creates a new one and passes the update flag on to
        // linked objects.
        return (canUpdate) ? update(realm, realmObject, object, cache) : copy(realm, object, update, cache);
    }

    /**
     * Creates a new row keyed by the source's id and copies every field, recursing into linked
     * objects through their own copyOrUpdate. A source already in the cache returns the previously
     * created object.
     */
    public static br.com.fenlerel.sbc.data.realm.CardRealm copy(Realm realm, br.com.fenlerel.sbc.data.realm.CardRealm newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (br.com.fenlerel.sbc.data.realm.CardRealm) cachedRealmObject;
        }
        // rejecting default values to avoid creating unexpected objects from RealmModel/RealmList fields.
        br.com.fenlerel.sbc.data.realm.CardRealm realmObject = realm.createObjectInternal(br.com.fenlerel.sbc.data.realm.CardRealm.class, ((CardRealmRealmProxyInterface) newObject).realmGet$id(), false, Collections.<String>emptyList());
        // Caching before the fields are copied stops cycles: a linked object pointing back at this
        // card finds it here instead of creating a second row.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        final CardRealmRealmProxyInterface realmObjectSource = (CardRealmRealmProxyInterface) newObject;
        final CardRealmRealmProxyInterface realmObjectCopy = (CardRealmRealmProxyInterface) realmObject;
        // Scalar fields are copied one by one through the managed setters; id is not copied
        // because it was fixed at row creation.
        realmObjectCopy.realmSet$userId(realmObjectSource.realmGet$userId());
        realmObjectCopy.realmSet$type(realmObjectSource.realmGet$type());
        realmObjectCopy.realmSet$genderType(realmObjectSource.realmGet$genderType());
        realmObjectCopy.realmSet$firstName(realmObjectSource.realmGet$firstName());
        realmObjectCopy.realmSet$lastName(realmObjectSource.realmGet$lastName());
        realmObjectCopy.realmSet$companyName(realmObjectSource.realmGet$companyName());
        realmObjectCopy.realmSet$title(realmObjectSource.realmGet$title());
        realmObjectCopy.realmSet$photoPath(realmObjectSource.realmGet$photoPath());
        realmObjectCopy.realmSet$backgroundPhotoPath(realmObjectSource.realmGet$backgroundPhotoPath());
        realmObjectCopy.realmSet$about(realmObjectSource.realmGet$about());
        realmObjectCopy.realmSet$specialty(realmObjectSource.realmGet$specialty());
        realmObjectCopy.realmSet$dtBirthday(realmObjectSource.realmGet$dtBirthday());
        // A linked exchange already copied in this operation is reused from the cache; otherwise
        // it is copied or updated with the same flag.
        br.com.fenlerel.sbc.data.realm.CardExchangeRealm cardExchangeObj = realmObjectSource.realmGet$cardExchange();
        if (cardExchangeObj == null) {
            realmObjectCopy.realmSet$cardExchange(null);
        } else {
            br.com.fenlerel.sbc.data.realm.CardExchangeRealm cachecardExchange = (br.com.fenlerel.sbc.data.realm.CardExchangeRealm) cache.get(cardExchangeObj);
            if (cachecardExchange != null) {
                realmObjectCopy.realmSet$cardExchange(cachecardExchange);
            } else {
                realmObjectCopy.realmSet$cardExchange(CardExchangeRealmRealmProxy.copyOrUpdate(realm, cardExchangeObj, update, cache));
            }
        }
        // A null source list leaves the new row's list untouched; otherwise the target is cleared
        // and refilled in source order.
        RealmList<br.com.fenlerel.sbc.data.realm.EmailRealm> emailListList = realmObjectSource.realmGet$emailList();
        if (emailListList != null) {
            RealmList<br.com.fenlerel.sbc.data.realm.EmailRealm> emailListRealmList = realmObjectCopy.realmGet$emailList();
            emailListRealmList.clear();
            // Each item is taken from the cache if already copied, otherwise copied or updated
            // with the same flag, so an item shared by two cards becomes one row.
            for (int i = 0; i < emailListList.size(); i++) {
                br.com.fenlerel.sbc.data.realm.EmailRealm emailListItem = emailListList.get(i);
                br.com.fenlerel.sbc.data.realm.EmailRealm cacheemailList = (br.com.fenlerel.sbc.data.realm.EmailRealm) cache.get(emailListItem);
                if (cacheemailList != null) {
                    emailListRealmList.add(cacheemailList);
                } else {
                    emailListRealmList.add(EmailRealmRealmProxy.copyOrUpdate(realm, (EmailRealm) emailListItem, update, cache));
                }
            }
        }
        // Same cache-aware copy for the phone list.
        RealmList<br.com.fenlerel.sbc.data.realm.PhoneRealm> phoneListList = realmObjectSource.realmGet$phoneList();
        if (phoneListList != null) {
            RealmList<br.com.fenlerel.sbc.data.realm.PhoneRealm> phoneListRealmList = realmObjectCopy.realmGet$phoneList();
            phoneListRealmList.clear();
            for (int i = 0; i < phoneListList.size(); i++) {
                br.com.fenlerel.sbc.data.realm.PhoneRealm phoneListItem = phoneListList.get(i);
                br.com.fenlerel.sbc.data.realm.PhoneRealm cachephoneList = (br.com.fenlerel.sbc.data.realm.PhoneRealm) cache.get(phoneListItem);
                if (cachephoneList != null) {
                    phoneListRealmList.add(cachephoneList);
                } else {
                    phoneListRealmList.add(PhoneRealmRealmProxy.copyOrUpdate(realm, (PhoneRealm) phoneListItem, update, cache));
                }
            }
        }
        // Same cache-aware copy for the contact list.
        RealmList<br.com.fenlerel.sbc.data.realm.ContactRealm> contactListList = realmObjectSource.realmGet$contactList();
        if (contactListList != null) {
            RealmList<br.com.fenlerel.sbc.data.realm.ContactRealm> contactListRealmList = realmObjectCopy.realmGet$contactList();
            contactListRealmList.clear();
            for (int i = 0; i < contactListList.size(); i++) {
                br.com.fenlerel.sbc.data.realm.ContactRealm contactListItem = contactListList.get(i);
                br.com.fenlerel.sbc.data.realm.ContactRealm cachecontactList = (br.com.fenlerel.sbc.data.realm.ContactRealm) cache.get(contactListItem);
                if (cachecontactList != null) {
                    contactListRealmList.add(cachecontactList);
                } else {
                    contactListRealmList.add(ContactRealmRealmProxy.copyOrUpdate(realm, (ContactRealm) contactListItem, update, cache));
                }
            }
        }
        // Same cache-aware copy for the address list.
        RealmList<br.com.fenlerel.sbc.data.realm.AddressRealm> addressListList = realmObjectSource.realmGet$addressList();
        if (addressListList != null) {
            RealmList<br.com.fenlerel.sbc.data.realm.AddressRealm> addressListRealmList = realmObjectCopy.realmGet$addressList();
            addressListRealmList.clear();
            for (int i = 0; i < addressListList.size(); i++) {
                br.com.fenlerel.sbc.data.realm.AddressRealm addressListItem = addressListList.get(i);
                br.com.fenlerel.sbc.data.realm.AddressRealm cacheaddressList = (br.com.fenlerel.sbc.data.realm.AddressRealm) cache.get(addressListItem);
                if (cacheaddressList != null) {
                    addressListRealmList.add(cacheaddressList);
                } else {
                    addressListRealmList.add(AddressRealmRealmProxy.copyOrUpdate(realm, (AddressRealm) addressListItem, update, cache));
                }
            }
        }
        return realmObject;
    }

    /**
     * Writes one card straight to the table without creating proxies and returns its row index. It
     * creates a new row and throws if the id already exists; null fields are left as the new row's
     * defaults. Linked objects are inserted recursively unless the cache already holds their row.
     */
    public static long insert(Realm realm, br.com.fenlerel.sbc.data.realm.CardRealm object, Map<RealmModel, Long> cache) {
        // An object already managed by this realm file is not written again; its existing row
        // index is returned.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        // The native table pointer and column keys are fetched once and reused for every write
        // below.
        Table table = realm.getTable(br.com.fenlerel.sbc.data.realm.CardRealm.class);
        long tableNativePtr = table.getNativePtr();
        CardRealmColumnInfo columnInfo = (CardRealmColumnInfo) realm.getSchema().getColumnInfo(br.com.fenlerel.sbc.data.realm.CardRealm.class);
        long pkColumnIndex = columnInfo.idIndex;
        @SuppressWarnings("cast")
        Integer primaryKeyValue = (Integer) ((CardRealmRealmProxyInterface) object).realmGet$id();
        long rowIndex = Table.NO_MATCH;
        // Null keys are looked up with nativeFindFirstNull, others with nativeFindFirstInt.
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((CardRealmRealmProxyInterface) object).realmGet$id());
        }
        // A new row is created with the key already set; a found row means the key is taken, and
        // throwDuplicatePrimaryKeyException raises the error.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((CardRealmRealmProxyInterface) object).realmGet$id());
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Recording the row before following links lets a link back to this card reuse the row
        // instead of inserting again.
        cache.put(object, rowIndex);
        Integer realmGet$userId = ((CardRealmRealmProxyInterface) object).realmGet$userId();
        // Only non-null values are written; with a new row there is no old value to clear.
        if (realmGet$userId != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.userIdIndex, rowIndex, realmGet$userId.longValue(), false);
        }
        Integer realmGet$type = ((CardRealmRealmProxyInterface) object).realmGet$type();
        if (realmGet$type != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.typeIndex, rowIndex, realmGet$type.longValue(), false);
        }
        Integer realmGet$genderType = ((CardRealmRealmProxyInterface) object).realmGet$genderType();
        if (realmGet$genderType != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.genderTypeIndex, rowIndex, realmGet$genderType.longValue(), false);
        }
        String realmGet$firstName = ((CardRealmRealmProxyInterface) object).realmGet$firstName();
        if (realmGet$firstName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.firstNameIndex, rowIndex, realmGet$firstName, false);
        }
        String realmGet$lastName = ((CardRealmRealmProxyInterface) object).realmGet$lastName();
        if (realmGet$lastName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.lastNameIndex, rowIndex, realmGet$lastName, false);
        }
        String realmGet$companyName = ((CardRealmRealmProxyInterface) object).realmGet$companyName();
        if (realmGet$companyName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.companyNameIndex, rowIndex, realmGet$companyName, false);
        }
        String realmGet$title = ((CardRealmRealmProxyInterface) object).realmGet$title();
        if (realmGet$title != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.titleIndex, rowIndex, realmGet$title, false);
        }
        String realmGet$photoPath = ((CardRealmRealmProxyInterface) object).realmGet$photoPath();
        if (realmGet$photoPath != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.photoPathIndex, rowIndex, realmGet$photoPath, false);
        }
        String realmGet$backgroundPhotoPath = ((CardRealmRealmProxyInterface) object).realmGet$backgroundPhotoPath();
        if (realmGet$backgroundPhotoPath != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.backgroundPhotoPathIndex, rowIndex, realmGet$backgroundPhotoPath, false);
        }
        String realmGet$about = ((CardRealmRealmProxyInterface) object).realmGet$about();
        if (realmGet$about != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.aboutIndex, rowIndex, realmGet$about, false);
        }
        String realmGet$specialty = ((CardRealmRealmProxyInterface) object).realmGet$specialty();
        if (realmGet$specialty != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.specialtyIndex, rowIndex, realmGet$specialty, false);
        }
        Date realmGet$dtBirthday = ((CardRealmRealmProxyInterface) object).realmGet$dtBirthday();
        if (realmGet$dtBirthday != null) {
            // Dates are stored as milliseconds from getTime; for example the epoch instant is
            // written as 0.
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.dtBirthdayIndex, rowIndex, realmGet$dtBirthday.getTime(), false);
        }
        // The linked exchange is inserted first if not already cached, then its row index is
        // written into the link column.
        br.com.fenlerel.sbc.data.realm.CardExchangeRealm cardExchangeObj = ((CardRealmRealmProxyInterface) object).realmGet$cardExchange();
        if (cardExchangeObj != null) {
            Long cachecardExchange = cache.get(cardExchangeObj);
            if (cachecardExchange == null) {
                cachecardExchange = CardExchangeRealmRealmProxy.insert(realm, cardExchangeObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.cardExchangeIndex, rowIndex, cachecardExchange, false);
        }
        RealmList<br.com.fenlerel.sbc.data.realm.EmailRealm> emailListList = ((CardRealmRealmProxyInterface) object).realmGet$emailList();
        if (emailListList != null) {
            // An OsList on the new row appends each item's row index in source order; items found
            // in the cache are linked without being inserted again.
            OsList emailListOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.emailListIndex);
            for (br.com.fenlerel.sbc.data.realm.EmailRealm emailListItem : emailListList) {
                Long cacheItemIndexemailList = cache.get(emailListItem);
                if (cacheItemIndexemailList == null) {
                    cacheItemIndexemailList = EmailRealmRealmProxy.insert(realm, emailListItem, cache);
                }
                emailListOsList.addRow(cacheItemIndexemailList);
            }
        }
        // Same append-by-row-index handling for the phone list.
        RealmList<br.com.fenlerel.sbc.data.realm.PhoneRealm> phoneListList = ((CardRealmRealmProxyInterface) object).realmGet$phoneList();
        if (phoneListList != null) {
            OsList phoneListOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.phoneListIndex);
            for (br.com.fenlerel.sbc.data.realm.PhoneRealm phoneListItem : phoneListList) {
                Long cacheItemIndexphoneList = cache.get(phoneListItem);
                if (cacheItemIndexphoneList == null) {
                    cacheItemIndexphoneList = PhoneRealmRealmProxy.insert(realm, phoneListItem, cache);
                }
                phoneListOsList.addRow(cacheItemIndexphoneList);
            }
        }
        // Same append-by-row-index handling for the contact list.
        RealmList<br.com.fenlerel.sbc.data.realm.ContactRealm> contactListList = ((CardRealmRealmProxyInterface) object).realmGet$contactList();
        if (contactListList != null) {
            OsList contactListOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.contactListIndex);
            for (br.com.fenlerel.sbc.data.realm.ContactRealm contactListItem : contactListList) {
                Long cacheItemIndexcontactList = cache.get(contactListItem);
                if (cacheItemIndexcontactList == null) {
                    cacheItemIndexcontactList = ContactRealmRealmProxy.insert(realm, contactListItem, cache);
                }
                contactListOsList.addRow(cacheItemIndexcontactList);
            }
        }
        // Same append-by-row-index handling for the address list.
        RealmList<br.com.fenlerel.sbc.data.realm.AddressRealm> addressListList = ((CardRealmRealmProxyInterface) object).realmGet$addressList();
        if (addressListList != null) {
            OsList addressListOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.addressListIndex);
            for (br.com.fenlerel.sbc.data.realm.AddressRealm addressListItem : addressListList) {
                Long cacheItemIndexaddressList = cache.get(addressListItem);
                if (cacheItemIndexaddressList == null) {
                    cacheItemIndexaddressList = AddressRealmRealmProxy.insert(realm, addressListItem, cache);
                }
                addressListOsList.addRow(cacheItemIndexaddressList);
            }
        }
        // The returned index is the same one stored in the cache for this object.
        return rowIndex;
    }

    /**
     * Bulk form of insert: the table, pointer and column keys are resolved once, then each object
     * is written as the single-object insert does, throwing on a duplicate id. Every element must
     * be a CardRealm or the cast fails.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(br.com.fenlerel.sbc.data.realm.CardRealm.class);
        long tableNativePtr = table.getNativePtr();
        CardRealmColumnInfo columnInfo = (CardRealmColumnInfo) realm.getSchema().getColumnInfo(br.com.fenlerel.sbc.data.realm.CardRealm.class);
        long pkColumnIndex = columnInfo.idIndex;
        br.com.fenlerel.sbc.data.realm.CardRealm object = null;
        while (objects.hasNext()) {
            object = (br.com.fenlerel.sbc.data.realm.CardRealm) objects.next();
            // Objects already in the cache, from earlier in this batch or from a recursive insert,
            // are skipped entirely.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    // Objects already in this realm file are only recorded so later links can
                    // point at their row.
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                @SuppressWarnings("cast")
                Integer primaryKeyValue = (Integer) ((CardRealmRealmProxyInterface) object).realmGet$id();
                long rowIndex = Table.NO_MATCH;
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                } else {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((CardRealmRealmProxyInterface) object).realmGet$id());
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((CardRealmRealmProxyInterface) object).realmGet$id());
                } else {
                    // An existing row with this key aborts the batch; rows written for earlier
                    // elements are not undone here.
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                // Cached before links are followed so cycles resolve to this row.
                cache.put(object, rowIndex);
                // Only non-null values are written, leaving other columns of the new row at their
                // defaults.
                Integer realmGet$userId = ((CardRealmRealmProxyInterface) object).realmGet$userId();
                if (realmGet$userId != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.userIdIndex, rowIndex, realmGet$userId.longValue(), false);
                }
                Integer realmGet$type = ((CardRealmRealmProxyInterface) object).realmGet$type();
                if (realmGet$type != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.typeIndex, rowIndex, realmGet$type.longValue(), false);
                }
                Integer realmGet$genderType = ((CardRealmRealmProxyInterface) object).realmGet$genderType();
                if (realmGet$genderType != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.genderTypeIndex, rowIndex, realmGet$genderType.longValue(), false);
                }
                String realmGet$firstName = ((CardRealmRealmProxyInterface) object).realmGet$firstName();
                if (realmGet$firstName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.firstNameIndex, rowIndex, realmGet$firstName, false);
                }
                String realmGet$lastName = ((CardRealmRealmProxyInterface) object).realmGet$lastName();
                if (realmGet$lastName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.lastNameIndex, rowIndex, realmGet$lastName, false);
                }
                String realmGet$companyName = ((CardRealmRealmProxyInterface) object).realmGet$companyName();
                if (realmGet$companyName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.companyNameIndex, rowIndex, realmGet$companyName, false);
                }
                String realmGet$title = ((CardRealmRealmProxyInterface) object).realmGet$title();
                if (realmGet$title != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.titleIndex, rowIndex, realmGet$title, false);
                }
                String realmGet$photoPath = ((CardRealmRealmProxyInterface) object).realmGet$photoPath();
                if (realmGet$photoPath != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.photoPathIndex, rowIndex, realmGet$photoPath, false);
                }
                String realmGet$backgroundPhotoPath = ((CardRealmRealmProxyInterface) object).realmGet$backgroundPhotoPath();
                if (realmGet$backgroundPhotoPath != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.backgroundPhotoPathIndex, rowIndex, realmGet$backgroundPhotoPath, false);
                }
                String realmGet$about = ((CardRealmRealmProxyInterface) object).realmGet$about();
                if (realmGet$about != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.aboutIndex, rowIndex, realmGet$about, false);
                }
                String realmGet$specialty = ((CardRealmRealmProxyInterface) object).realmGet$specialty();
                if (realmGet$specialty != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.specialtyIndex, rowIndex, realmGet$specialty, false);
                }
                Date realmGet$dtBirthday = ((CardRealmRealmProxyInterface) object).realmGet$dtBirthday();
                if (realmGet$dtBirthday != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.dtBirthdayIndex, rowIndex, realmGet$dtBirthday.getTime(), false);
                }
                // The link is written through table.setLink, after inserting the target if the
                // cache has no row for it.
                br.com.fenlerel.sbc.data.realm.CardExchangeRealm cardExchangeObj = ((CardRealmRealmProxyInterface) object).realmGet$cardExchange();
                if (cardExchangeObj != null) {
                    Long cachecardExchange = cache.get(cardExchangeObj);
                    if (cachecardExchange == null) {
                        cachecardExchange = CardExchangeRealmRealmProxy.insert(realm, cardExchangeObj, cache);
                    }
                    table.setLink(columnInfo.cardExchangeIndex, rowIndex, cachecardExchange, false);
                }
                // List items are appended to the new row's list, inserting uncached items first.
                RealmList<br.com.fenlerel.sbc.data.realm.EmailRealm> emailListList = ((CardRealmRealmProxyInterface) object).realmGet$emailList();
                if (emailListList != null) {
                    OsList emailListOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.emailListIndex);
                    for (br.com.fenlerel.sbc.data.realm.EmailRealm emailListItem : emailListList) {
                        Long cacheItemIndexemailList = cache.get(emailListItem);
                        if (cacheItemIndexemailList == null) {
                            cacheItemIndexemailList = EmailRealmRealmProxy.insert(realm, emailListItem, cache);
                        }
                        emailListOsList.addRow(cacheItemIndexemailList);
                    }
                }
                // Same append handling for phone items.
                RealmList<br.com.fenlerel.sbc.data.realm.PhoneRealm> phoneListList = ((CardRealmRealmProxyInterface) object).realmGet$phoneList();
                if (phoneListList != null) {
                    OsList phoneListOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.phoneListIndex);
                    for (br.com.fenlerel.sbc.data.realm.PhoneRealm phoneListItem : phoneListList) {
                        Long cacheItemIndexphoneList = cache.get(phoneListItem);
                        if (cacheItemIndexphoneList == null) {
                            cacheItemIndexphoneList = PhoneRealmRealmProxy.insert(realm, phoneListItem, cache);
                        }
                        phoneListOsList.addRow(cacheItemIndexphoneList);
                    }
                }
                // Same append handling for contact items.
                RealmList<br.com.fenlerel.sbc.data.realm.ContactRealm> contactListList = ((CardRealmRealmProxyInterface) object).realmGet$contactList();
                if (contactListList != null) {
                    OsList contactListOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.contactListIndex);
                    for (br.com.fenlerel.sbc.data.realm.ContactRealm contactListItem : contactListList) {
                        Long cacheItemIndexcontactList = cache.get(contactListItem);
                        if (cacheItemIndexcontactList == null) {
                            cacheItemIndexcontactList = ContactRealmRealmProxy.insert(realm, contactListItem, cache);
                        }
                        contactListOsList.addRow(cacheItemIndexcontactList);
                    }
                }
                // Same append handling for address items.
                RealmList<br.com.fenlerel.sbc.data.realm.AddressRealm> addressListList = ((CardRealmRealmProxyInterface) object).realmGet$addressList();
                if (addressListList != null) {
                    OsList addressListOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.addressListIndex);
                    for (br.com.fenlerel.sbc.data.realm.AddressRealm addressListItem : addressListList) {
                        Long cacheItemIndexaddressList = cache.get(addressListItem);
                        if (cacheItemIndexaddressList == null) {
                            cacheItemIndexaddressList = AddressRealmRealmProxy.insert(realm, addressListItem, cache);
                        }
                        addressListOsList.addRow(cacheItemIndexaddressList);
                    }
                }
            }
        }
    }

    /**
     * Like insert but upserts: an existing row with the same id is overwritten instead of raising
     * an error. Every value column is written, with null stored explicitly, every link is set or
     * cleared, and each list is replaced, so the row ends up matching the object exactly. Returns
     * the row index.
     */
    public static long insertOrUpdate(Realm realm, br.com.fenlerel.sbc.data.realm.CardRealm object, Map<RealmModel, Long> cache) {
        // Objects already managed by this realm file are left untouched and their row returned.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(br.com.fenlerel.sbc.data.realm.CardRealm.class);
        long tableNativePtr = table.getNativePtr();
        CardRealmColumnInfo columnInfo = (CardRealmColumnInfo) realm.getSchema().getColumnInfo(br.com.fenlerel.sbc.data.realm.CardRealm.class);
        long pkColumnIndex = columnInfo.idIndex;
        long rowIndex = Table.NO_MATCH;
        if (((CardRealmRealmProxyInterface) object).realmGet$id() == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((CardRealmRealmProxyInterface) object).realmGet$id());
        }
        // A missing key creates the row; a found key reuses it, so repeated calls with the same id
        // touch one row.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((CardRealmRealmProxyInterface) object).realmGet$id());
        }
        // Cached before links are followed so cycles resolve to this row.
        cache.put(object, rowIndex);
        Integer realmGet$userId = ((CardRealmRealmProxyInterface) object).realmGet$userId();
        if (realmGet$userId != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.userIdIndex, rowIndex, realmGet$userId.longValue(), false);
        } else {
            // Writing null explicitly is what clears an old value when an existing row is updated.
            Table.nativeSetNull(tableNativePtr, columnInfo.userIdIndex, rowIndex, false);
        }
        Integer realmGet$type = ((CardRealmRealmProxyInterface) object).realmGet$type();
        if (realmGet$type != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.typeIndex, rowIndex, realmGet$type.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.typeIndex, rowIndex, false);
        }
        Integer realmGet$genderType = ((CardRealmRealmProxyInterface) object).realmGet$genderType();
        if (realmGet$genderType != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.genderTypeIndex, rowIndex, realmGet$genderType.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.genderTypeIndex, rowIndex, false);
        }
        String realmGet$firstName = ((CardRealmRealmProxyInterface) object).realmGet$firstName();
        if (realmGet$firstName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.firstNameIndex, rowIndex, realmGet$firstName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.firstNameIndex, rowIndex, false);
        }
        String realmGet$lastName = ((CardRealmRealmProxyInterface) object).realmGet$lastName();
        if (realmGet$lastName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.lastNameIndex, rowIndex, realmGet$lastName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.lastNameIndex, rowIndex, false);
        }
        String realmGet$companyName = ((CardRealmRealmProxyInterface) object).realmGet$companyName();
        if (realmGet$companyName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.companyNameIndex, rowIndex, realmGet$companyName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.companyNameIndex, rowIndex, false);
        }
        String realmGet$title = ((CardRealmRealmProxyInterface) object).realmGet$title();
        if (realmGet$title != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.titleIndex, rowIndex, realmGet$title, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.titleIndex, rowIndex, false);
        }
        String realmGet$photoPath = ((CardRealmRealmProxyInterface) object).realmGet$photoPath();
        if (realmGet$photoPath != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.photoPathIndex, rowIndex, realmGet$photoPath, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.photoPathIndex, rowIndex, false);
        }
        String realmGet$backgroundPhotoPath = ((CardRealmRealmProxyInterface) object).realmGet$backgroundPhotoPath();
        if (realmGet$backgroundPhotoPath != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.backgroundPhotoPathIndex, rowIndex, realmGet$backgroundPhotoPath, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.backgroundPhotoPathIndex, rowIndex, false);
        }
        String realmGet$about = ((CardRealmRealmProxyInterface) object).realmGet$about();
        if (realmGet$about != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.aboutIndex, rowIndex, realmGet$about, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.aboutIndex, rowIndex, false);
        }
        String realmGet$specialty = ((CardRealmRealmProxyInterface) object).realmGet$specialty();
        if (realmGet$specialty != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.specialtyIndex, rowIndex, realmGet$specialty, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.specialtyIndex, rowIndex, false);
        }
        Date realmGet$dtBirthday = ((CardRealmRealmProxyInterface) object).realmGet$dtBirthday();
        if (realmGet$dtBirthday != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.dtBirthdayIndex, rowIndex, realmGet$dtBirthday.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.dtBirthdayIndex, rowIndex, false);
        }
        br.com.fenlerel.sbc.data.realm.CardExchangeRealm cardExchangeObj = ((CardRealmRealmProxyInterface) object).realmGet$cardExchange();
        if (cardExchangeObj != null) {
            Long cachecardExchange = cache.get(cardExchangeObj);
            if (cachecardExchange == null) {
                // Linked objects are upserted too, so a linked exchange with an existing key is
                // updated rather than duplicated.
                cachecardExchange = CardExchangeRealmRealmProxy.insertOrUpdate(realm, cardExchangeObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.cardExchangeIndex, rowIndex, cachecardExchange, false);
        } else {
            // No exchange on the object clears any link the existing row had.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.cardExchangeIndex, rowIndex);
        }
        // Equal sizes overwrite each slot with setRow; otherwise the list is cleared and refilled.
        // Example: stored 2 items and source 3 gives clear plus 3 appends; a null source leaves
        // the list empty.
        OsList emailListOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.emailListIndex);
        RealmList<br.com.fenlerel.sbc.data.realm.EmailRealm> emailListList = ((CardRealmRealmProxyInterface) object).realmGet$emailList();
        if (emailListList != null && emailListList.size() == emailListOsList.size()) {
            int objectCount = emailListList.size();
            for (int i = 0; i < objectCount; i++) {
                br.com.fenlerel.sbc.data.realm.EmailRealm emailListItem = emailListList.get(i);
                Long cacheItemIndexemailList = cache.get(emailListItem);
                if (cacheItemIndexemailList == null) {
                    // Uncached items are upserted by their own key before their row index is
                    // stored.
                    cacheItemIndexemailList = EmailRealmRealmProxy.insertOrUpdate(realm, emailListItem, cache);
                }
                emailListOsList.setRow(i, cacheItemIndexemailList);
            }
        } else {
            // The clear happens even for a null source, so the stored list ends empty in that
            // case.
            emailListOsList.removeAll();
            if (emailListList != null) {
                for (br.com.fenlerel.sbc.data.realm.EmailRealm emailListItem : emailListList) {
                    Long cacheItemIndexemailList = cache.get(emailListItem);
                    if (cacheItemIndexemailList == null) {
                        cacheItemIndexemailList = EmailRealmRealmProxy.insertOrUpdate(realm, emailListItem, cache);
                    }
                    emailListOsList.addRow(cacheItemIndexemailList);
                }
            }
        }
        // Same overwrite-or-replace handling for the phone list.
        OsList phoneListOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.phoneListIndex);
        RealmList<br.com.fenlerel.sbc.data.realm.PhoneRealm> phoneListList = ((CardRealmRealmProxyInterface) object).realmGet$phoneList();
        if (phoneListList != null && phoneListList.size() == phoneListOsList.size()) {
            int objectCount = phoneListList.size();
            for (int i = 0; i < objectCount; i++) {
                br.com.fenlerel.sbc.data.realm.PhoneRealm phoneListItem = phoneListList.get(i);
                Long cacheItemIndexphoneList = cache.get(phoneListItem);
                if (cacheItemIndexphoneList == null) {
                    cacheItemIndexphoneList = PhoneRealmRealmProxy.insertOrUpdate(realm, phoneListItem, cache);
                }
                phoneListOsList.setRow(i, cacheItemIndexphoneList);
            }
        } else {
            phoneListOsList.removeAll();
            if (phoneListList != null) {
                for (br.com.fenlerel.sbc.data.realm.PhoneRealm phoneListItem : phoneListList) {
                    Long cacheItemIndexphoneList = cache.get(phoneListItem);
                    if (cacheItemIndexphoneList == null) {
                        cacheItemIndexphoneList = PhoneRealmRealmProxy.insertOrUpdate(realm, phoneListItem, cache);
                    }
                    phoneListOsList.addRow(cacheItemIndexphoneList);
                }
            }
        }
        // Same overwrite-or-replace handling for the contact list.
        OsList contactListOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.contactListIndex);
        RealmList<br.com.fenlerel.sbc.data.realm.ContactRealm> contactListList = ((CardRealmRealmProxyInterface) object).realmGet$contactList();
        if (contactListList != null && contactListList.size() == contactListOsList.size()) {
            int objectCount = contactListList.size();
            for (int i = 0; i < objectCount; i++) {
                br.com.fenlerel.sbc.data.realm.ContactRealm contactListItem = contactListList.get(i);
                Long cacheItemIndexcontactList = cache.get(contactListItem);
                if (cacheItemIndexcontactList == null) {
                    cacheItemIndexcontactList = ContactRealmRealmProxy.insertOrUpdate(realm, contactListItem, cache);
                }
                contactListOsList.setRow(i, cacheItemIndexcontactList);
            }
        } else {
            contactListOsList.removeAll();
            if (contactListList != null) {
                for (br.com.fenlerel.sbc.data.realm.ContactRealm contactListItem : contactListList) {
                    Long cacheItemIndexcontactList = cache.get(contactListItem);
                    if (cacheItemIndexcontactList == null) {
                        cacheItemIndexcontactList = ContactRealmRealmProxy.insertOrUpdate(realm, contactListItem, cache);
                    }
                    contactListOsList.addRow(cacheItemIndexcontactList);
                }
            }
        }
        // Same overwrite-or-replace handling for the address list.
        OsList addressListOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.addressListIndex);
        RealmList<br.com.fenlerel.sbc.data.realm.AddressRealm> addressListList = ((CardRealmRealmProxyInterface) object).realmGet$addressList();
        if (addressListList != null && addressListList.size() == addressListOsList.size()) {
            int objectCount = addressListList.size();
            for (int i = 0; i < objectCount; i++) {
                br.com.fenlerel.sbc.data.realm.AddressRealm addressListItem = addressListList.get(i);
                Long cacheItemIndexaddressList = cache.get(addressListItem);
                if (cacheItemIndexaddressList == null) {
                    cacheItemIndexaddressList = AddressRealmRealmProxy.insertOrUpdate(realm, addressListItem, cache);
                }
                addressListOsList.setRow(i, cacheItemIndexaddressList);
            }
        } else {
            addressListOsList.removeAll();
            if (addressListList != null) {
                for (br.com.fenlerel.sbc.data.realm.AddressRealm addressListItem : addressListList) {
                    Long cacheItemIndexaddressList = cache.get(addressListItem);
                    if (cacheItemIndexaddressList == null) {
                        cacheItemIndexaddressList = AddressRealmRealmProxy.insertOrUpdate(realm, addressListItem, cache);
                    }
                    addressListOsList.addRow(cacheItemIndexaddressList);
                }
            }
        }
        // The row index returned is the same one stored in the cache.
        return rowIndex;
    }

    /**
     * Bulk upsert: table and column keys are resolved once, then each uncached element is written
     * as the single-object insertOrUpdate does. Every element must be a CardRealm or the cast
     * fails.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(br.com.fenlerel.sbc.data.realm.CardRealm.class);
        long tableNativePtr = table.getNativePtr();
        CardRealmColumnInfo columnInfo = (CardRealmColumnInfo) realm.getSchema().getColumnInfo(br.com.fenlerel.sbc.data.realm.CardRealm.class);
        long pkColumnIndex = columnInfo.idIndex;
        br.com.fenlerel.sbc.data.realm.CardRealm object = null;
        while (objects.hasNext()) {
            object = (br.com.fenlerel.sbc.data.realm.CardRealm) objects.next();
            // Elements already in the cache are skipped, so an object repeated in the iterator is
            // written once.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    // Objects managed by this realm file are only recorded, not rewritten.
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex = Table.NO_MATCH;
                if (((CardRealmRealmProxyInterface) object).realmGet$id() == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                } else {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((CardRealmRealmProxyInterface) object).realmGet$id());
                }
                // Creates the row only if no row has this key; otherwise the found row is
                // overwritten below.
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((CardRealmRealmProxyInterface) object).realmGet$id());
                }
                // Cached before links are followed so a link back to this card reuses its row.
                cache.put(object, rowIndex);
                Integer realmGet$userId = ((CardRealmRealmProxyInterface) object).realmGet$userId();
                if (realmGet$userId != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.userIdIndex, rowIndex, realmGet$userId.longValue(), false);
                } else {
                    // Explicit nulls clear values left from an earlier version of the row.
                    Table.nativeSetNull(tableNativePtr, columnInfo.userIdIndex, rowIndex, false);
                }
                Integer realmGet$type = ((CardRealmRealmProxyInterface) object).realmGet$type();
                if (realmGet$type != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.typeIndex, rowIndex, realmGet$type.longValue(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.typeIndex, rowIndex, false);
                }
                Integer realmGet$genderType = ((CardRealmRealmProxyInterface) object).realmGet$genderType();
                if (realmGet$genderType != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.genderTypeIndex, rowIndex, realmGet$genderType.longValue(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.genderTypeIndex, rowIndex, false);
                }
                String realmGet$firstName = ((CardRealmRealmProxyInterface) object).realmGet$firstName();
                if (realmGet$firstName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.firstNameIndex, rowIndex, realmGet$firstName, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.firstNameIndex, rowIndex, false);
                }
                String realmGet$lastName = ((CardRealmRealmProxyInterface) object).realmGet$lastName();
                if (realmGet$lastName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.lastNameIndex, rowIndex, realmGet$lastName, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.lastNameIndex, rowIndex, false);
                }
                String realmGet$companyName = ((CardRealmRealmProxyInterface) object).realmGet$companyName();
                if (realmGet$companyName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.companyNameIndex, rowIndex, realmGet$companyName, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.companyNameIndex, rowIndex, false);
                }
                String realmGet$title = ((CardRealmRealmProxyInterface) object).realmGet$title();
                if (realmGet$title != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.titleIndex, rowIndex, realmGet$title, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.titleIndex, rowIndex, false);
                }
                String realmGet$photoPath = ((CardRealmRealmProxyInterface) object).realmGet$photoPath();
                if (realmGet$photoPath != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.photoPathIndex, rowIndex, realmGet$photoPath, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.photoPathIndex, rowIndex, false);
                }
                String realmGet$backgroundPhotoPath = ((CardRealmRealmProxyInterface) object).realmGet$backgroundPhotoPath();
                if (realmGet$backgroundPhotoPath != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.backgroundPhotoPathIndex, rowIndex, realmGet$backgroundPhotoPath, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.backgroundPhotoPathIndex, rowIndex, false);
                }
                String realmGet$about = ((CardRealmRealmProxyInterface) object).realmGet$about();
                if (realmGet$about != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.aboutIndex, rowIndex, realmGet$about, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.aboutIndex, rowIndex, false);
                }
                String realmGet$specialty = ((CardRealmRealmProxyInterface) object).realmGet$specialty();
                if (realmGet$specialty != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.specialtyIndex, rowIndex, realmGet$specialty, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.specialtyIndex, rowIndex, false);
                }
                Date realmGet$dtBirthday = ((CardRealmRealmProxyInterface) object).realmGet$dtBirthday();
                if (realmGet$dtBirthday != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.dtBirthdayIndex, rowIndex, realmGet$dtBirthday.getTime(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.dtBirthdayIndex, rowIndex, false);
                }
                br.com.fenlerel.sbc.data.realm.CardExchangeRealm cardExchangeObj = ((CardRealmRealmProxyInterface) object).realmGet$cardExchange();
                if (cardExchangeObj != null) {
                    Long cachecardExchange = cache.get(cardExchangeObj);
                    if (cachecardExchange == null) {
                        // The linked exchange is upserted unless already cached in this batch.
                        cachecardExchange = CardExchangeRealmRealmProxy.insertOrUpdate(realm, cardExchangeObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.cardExchangeIndex, rowIndex, cachecardExchange, false);
                } else {
                    // A null exchange clears the link on a reused row.
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.cardExchangeIndex, rowIndex);
                }
                // Equal sizes overwrite in place; otherwise clear and append. A null source list
                // ends up empty.
                OsList emailListOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.emailListIndex);
                RealmList<br.com.fenlerel.sbc.data.realm.EmailRealm> emailListList = ((CardRealmRealmProxyInterface) object).realmGet$emailList();
                if (emailListList != null && emailListList.size() == emailListOsList.size()) {
                    int objectCount = emailListList.size();
                    for (int i = 0; i < objectCount; i++) {
                        br.com.fenlerel.sbc.data.realm.EmailRealm emailListItem = emailListList.get(i);
                        Long cacheItemIndexemailList = cache.get(emailListItem);
                        if (cacheItemIndexemailList == null) {
                            cacheItemIndexemailList = EmailRealmRealmProxy.insertOrUpdate(realm, emailListItem, cache);
                        }
                        emailListOsList.setRow(i, cacheItemIndexemailList);
                    }
                } else {
                    emailListOsList.removeAll();
                    if (emailListList != null) {
                        for (br.com.fenlerel.sbc.data.realm.EmailRealm emailListItem : emailListList) {
                            Long cacheItemIndexemailList = cache.get(emailListItem);
                            if (cacheItemIndexemailList == null) {
                                cacheItemIndexemailList = EmailRealmRealmProxy.insertOrUpdate(realm, emailListItem, cache);
                            }
                            emailListOsList.addRow(cacheItemIndexemailList);
                        }
                    }
                }
                // Same overwrite-or-replace handling for the phone list.
                OsList phoneListOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.phoneListIndex);
                RealmList<br.com.fenlerel.sbc.data.realm.PhoneRealm> phoneListList = ((CardRealmRealmProxyInterface) object).realmGet$phoneList();
                if (phoneListList != null && phoneListList.size() == phoneListOsList.size()) {
                    int objectCount = phoneListList.size();
                    for (int i = 0; i < objectCount; i++) {
                        br.com.fenlerel.sbc.data.realm.PhoneRealm phoneListItem = phoneListList.get(i);
                        Long cacheItemIndexphoneList = cache.get(phoneListItem);
                        if (cacheItemIndexphoneList == null) {
                            cacheItemIndexphoneList = PhoneRealmRealmProxy.insertOrUpdate(realm, phoneListItem, cache);
                        }
                        phoneListOsList.setRow(i, cacheItemIndexphoneList);
                    }
                } else {
                    phoneListOsList.removeAll();
                    if (phoneListList != null) {
                        for (br.com.fenlerel.sbc.data.realm.PhoneRealm phoneListItem : phoneListList) {
                            Long cacheItemIndexphoneList = cache.get(phoneListItem);
                            if (cacheItemIndexphoneList == null) {
                                cacheItemIndexphoneList = PhoneRealmRealmProxy.insertOrUpdate(realm, phoneListItem, cache);
                            }
                            phoneListOsList.addRow(cacheItemIndexphoneList);
                        }
                    }
                }
                // Same overwrite-or-replace handling for the contact list.
                OsList contactListOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.contactListIndex);
                RealmList<br.com.fenlerel.sbc.data.realm.ContactRealm> contactListList = ((CardRealmRealmProxyInterface) object).realmGet$contactList();
                if (contactListList != null && contactListList.size() == contactListOsList.size()) {
                    int objectCount = contactListList.size();
                    for (int i = 0; i < objectCount; i++) {
                        br.com.fenlerel.sbc.data.realm.ContactRealm contactListItem = contactListList.get(i);
                        Long cacheItemIndexcontactList = cache.get(contactListItem);
                        if (cacheItemIndexcontactList == null) {
                            cacheItemIndexcontactList = ContactRealmRealmProxy.insertOrUpdate(realm, contactListItem, cache);
                        }
                        contactListOsList.setRow(i, cacheItemIndexcontactList);
                    }
                } else {
                    contactListOsList.removeAll();
                    if (contactListList != null) {
                        for (br.com.fenlerel.sbc.data.realm.ContactRealm contactListItem : contactListList) {
                            Long cacheItemIndexcontactList = cache.get(contactListItem);
                            if (cacheItemIndexcontactList == null) {
                                cacheItemIndexcontactList = ContactRealmRealmProxy.insertOrUpdate(realm, contactListItem, cache);
                            }
                            contactListOsList.addRow(cacheItemIndexcontactList);
                        }
                    }
                }
                // Same overwrite-or-replace handling for the address list.
                OsList addressListOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.addressListIndex);
                RealmList<br.com.fenlerel.sbc.data.realm.AddressRealm> addressListList = ((CardRealmRealmProxyInterface) object).realmGet$addressList();
                if (addressListList != null && addressListList.size() == addressListOsList.size()) {
                    int objectCount = addressListList.size();
                    for (int i = 0; i < objectCount; i++) {
                        br.com.fenlerel.sbc.data.realm.AddressRealm addressListItem = addressListList.get(i);
                        Long cacheItemIndexaddressList = cache.get(addressListItem);
                        if (cacheItemIndexaddressList == null) {
                            cacheItemIndexaddressList = AddressRealmRealmProxy.insertOrUpdate(realm, addressListItem, cache);
                        }
                        addressListOsList.setRow(i, cacheItemIndexaddressList);
                    }
                } else {
                    addressListOsList.removeAll();
                    if (addressListList != null) {
                        for (br.com.fenlerel.sbc.data.realm.AddressRealm addressListItem : addressListList) {
                            Long cacheItemIndexaddressList = cache.get(addressListItem);
                            if (cacheItemIndexaddressList == null) {
                                cacheItemIndexaddressList = AddressRealmRealmProxy.insertOrUpdate(realm, addressListItem, cache);
                            }
                            addressListOsList.addRow(cacheItemIndexaddressList);
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds an unmanaged CardRealm holding the values of a managed one, following links down to
     * maxDepth. Depth counts link hops from the starting object; anything deeper is null. The
     * cache maps each managed object to its copy and the smallest depth it was copied at, so
     * shared objects give one copy and cycles end.
     */
    public static br.com.fenlerel.sbc.data.realm.CardRealm createDetachedCopy(br.com.fenlerel.sbc.data.realm.CardRealm realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // Past the depth limit, or given null, the result is null; this is also how a linked
        // exchange beyond the limit becomes null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        br.com.fenlerel.sbc.data.realm.CardRealm unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new br.com.fenlerel.sbc.data.realm.CardRealm();
            // A new copy is cached before its fields are filled, so a cycle back to this object
            // returns the copy under construction.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // Already copied at this depth or shallower: that copy already has at least as
                // many levels filled, so it is returned unchanged.
                return (br.com.fenlerel.sbc.data.realm.CardRealm)cachedObject.object;
            }
            unmanagedObject = (br.com.fenlerel.sbc.data.realm.CardRealm) cachedObject.object;
            // Seen before only at a deeper level: the same copy is refilled from this shallower
            // depth so its links get the extra levels. Example: first reached at depth 3 with
            // maxDepth 3, now reached at depth 1, its lists are rebuilt two levels deep.
            cachedObject.minDepth = currentDepth;
        }
        CardRealmRealmProxyInterface unmanagedCopy = (CardRealmRealmProxyInterface) unmanagedObject;
        CardRealmRealmProxyInterface realmSource = (CardRealmRealmProxyInterface) realmObject;
        // id is copied like any other field because the target is a plain unmanaged object, not a
        // proxy.
        unmanagedCopy.realmSet$id(realmSource.realmGet$id());
        unmanagedCopy.realmSet$userId(realmSource.realmGet$userId());
        unmanagedCopy.realmSet$type(realmSource.realmGet$type());
        unmanagedCopy.realmSet$genderType(realmSource.realmGet$genderType());
        unmanagedCopy.realmSet$firstName(realmSource.realmGet$firstName());
        unmanagedCopy.realmSet$lastName(realmSource.realmGet$lastName());
        unmanagedCopy.realmSet$companyName(realmSource.realmGet$companyName());
        unmanagedCopy.realmSet$title(realmSource.realmGet$title());
        unmanagedCopy.realmSet$photoPath(realmSource.realmGet$photoPath());
        unmanagedCopy.realmSet$backgroundPhotoPath(realmSource.realmGet$backgroundPhotoPath());
        unmanagedCopy.realmSet$about(realmSource.realmGet$about());
        unmanagedCopy.realmSet$specialty(realmSource.realmGet$specialty());
        unmanagedCopy.realmSet$dtBirthday(realmSource.realmGet$dtBirthday());

        // Deep copy of cardExchange
        unmanagedCopy.realmSet$cardExchange(CardExchangeRealmRealmProxy.createDetachedCopy(realmSource.realmGet$cardExchange(), currentDepth + 1, maxDepth, cache));

        // Deep copy of emailList
        if (currentDepth == maxDepth) {
            // At maxDepth the lists are set to null rather than emptied, and the linked exchange
            // is already null because its depth would exceed the limit. Example: maxDepth 0 gives
            // only the scalar fields.
            unmanagedCopy.realmSet$emailList(null);
        } else {
            // Below the limit a new unmanaged list is installed first, then filled with copies
            // made one level deeper.
            RealmList<br.com.fenlerel.sbc.data.realm.EmailRealm> managedemailListList = realmSource.realmGet$emailList();
            RealmList<br.com.fenlerel.sbc.data.realm.EmailRealm> unmanagedemailListList = new RealmList<br.com.fenlerel.sbc.data.realm.EmailRealm>();
            unmanagedCopy.realmSet$emailList(unmanagedemailListList);
            // Every list item is copied at currentDepth + 1, the same depth as the linked
            // exchange.
            int nextDepth = currentDepth + 1;
            int size = managedemailListList.size();
            for (int i = 0; i < size; i++) {
                // Items beyond the limit come back null and are still appended, so the copy keeps
                // the source list's length.
                br.com.fenlerel.sbc.data.realm.EmailRealm item = EmailRealmRealmProxy.createDetachedCopy(managedemailListList.get(i), nextDepth, maxDepth, cache);
                unmanagedemailListList.add(item);
            }
        }

        // Deep copy of phoneList
        if (currentDepth == maxDepth) {
            // Same depth cut-off for the phone list.
            unmanagedCopy.realmSet$phoneList(null);
        } else {
            // Below the limit the phone list is rebuilt with copies one level deeper.
            RealmList<br.com.fenlerel.sbc.data.realm.PhoneRealm> managedphoneListList = realmSource.realmGet$phoneList();
            RealmList<br.com.fenlerel.sbc.data.realm.PhoneRealm> unmanagedphoneListList = new RealmList<br.com.fenlerel.sbc.data.realm.PhoneRealm>();
            unmanagedCopy.realmSet$phoneList(unmanagedphoneListList);
            int nextDepth = currentDepth + 1;
            int size = managedphoneListList.size();
            for (int i = 0; i < size; i++) {
                br.com.fenlerel.sbc.data.realm.PhoneRealm item = PhoneRealmRealmProxy.createDetachedCopy(managedphoneListList.get(i), nextDepth, maxDepth, cache);
                unmanagedphoneListList.add(item);
            }
        }

        // Deep copy of contactList
        if (currentDepth == maxDepth) {
            // Same depth cut-off for the contact list.
            unmanagedCopy.realmSet$contactList(null);
        } else {
            // Below the limit the contact list is rebuilt with copies one level deeper.
            RealmList<br.com.fenlerel.sbc.data.realm.ContactRealm> managedcontactListList = realmSource.realmGet$contactList();
            RealmList<br.com.fenlerel.sbc.data.realm.ContactRealm> unmanagedcontactListList = new RealmList<br.com.fenlerel.sbc.data.realm.ContactRealm>();
            unmanagedCopy.realmSet$contactList(unmanagedcontactListList);
            int nextDepth = currentDepth + 1;
            int size = managedcontactListList.size();
            for (int i = 0; i < size; i++) {
                br.com.fenlerel.sbc.data.realm.ContactRealm item = ContactRealmRealmProxy.createDetachedCopy(managedcontactListList.get(i), nextDepth, maxDepth, cache);
                unmanagedcontactListList.add(item);
            }
        }

        // Deep copy of addressList
        if (currentDepth == maxDepth) {
            // Same depth cut-off for the address list.
            unmanagedCopy.realmSet$addressList(null);
        } else {
            // Below the limit the address list is rebuilt with copies one level deeper.
            RealmList<br.com.fenlerel.sbc.data.realm.AddressRealm> managedaddressListList = realmSource.realmGet$addressList();
            RealmList<br.com.fenlerel.sbc.data.realm.AddressRealm> unmanagedaddressListList = new RealmList<br.com.fenlerel.sbc.data.realm.AddressRealm>();
            unmanagedCopy.realmSet$addressList(unmanagedaddressListList);
            int nextDepth = currentDepth + 1;
            int size = managedaddressListList.size();
            for (int i = 0; i < size; i++) {
                br.com.fenlerel.sbc.data.realm.AddressRealm item = AddressRealmRealmProxy.createDetachedCopy(managedaddressListList.get(i), nextDepth, maxDepth, cache);
                unmanagedaddressListList.add(item);
            }
        }
        return unmanagedObject;
    }

    /**
     * Overwrites an existing managed card with the fields of newObject, keeping its id. Linked
     * objects are copied or updated with update set to true, and the cache resolves objects
     * already handled in this operation. Returns the same managed object it was given.
     */
    static br.com.fenlerel.sbc.data.realm.CardRealm update(Realm realm, br.com.fenlerel.sbc.data.realm.CardRealm realmObject, br.com.fenlerel.sbc.data.realm.CardRealm newObject, Map<RealmModel, RealmObjectProxy> cache) {
        final CardRealmRealmProxyInterface realmObjectTarget = (CardRealmRealmProxyInterface) realmObject;
        final CardRealmRealmProxyInterface realmObjectSource = (CardRealmRealmProxyInterface) newObject;
        // Every value field is overwritten, including with null, so the row ends up matching the
        // source.
        realmObjectTarget.realmSet$userId(realmObjectSource.realmGet$userId());
        realmObjectTarget.realmSet$type(realmObjectSource.realmGet$type());
        realmObjectTarget.realmSet$genderType(realmObjectSource.realmGet$genderType());
        realmObjectTarget.realmSet$firstName(realmObjectSource.realmGet$firstName());
        realmObjectTarget.realmSet$lastName(realmObjectSource.realmGet$lastName());
        realmObjectTarget.realmSet$companyName(realmObjectSource.realmGet$companyName());
        realmObjectTarget.realmSet$title(realmObjectSource.realmGet$title());
        realmObjectTarget.realmSet$photoPath(realmObjectSource.realmGet$photoPath());
        realmObjectTarget.realmSet$backgroundPhotoPath(realmObjectSource.realmGet$backgroundPhotoPath());
        realmObjectTarget.realmSet$about(realmObjectSource.realmGet$about());
        realmObjectTarget.realmSet$specialty(realmObjectSource.realmGet$specialty());
        realmObjectTarget.realmSet$dtBirthday(realmObjectSource.realmGet$dtBirthday());
        // A null source link clears the target's link; otherwise a cached copy is reused or the
        // exchange is copied or updated by its key.
        br.com.fenlerel.sbc.data.realm.CardExchangeRealm cardExchangeObj = realmObjectSource.realmGet$cardExchange();
        if (cardExchangeObj == null) {
            realmObjectTarget.realmSet$cardExchange(null);
        } else {
            br.com.fenlerel.sbc.data.realm.CardExchangeRealm cachecardExchange = (br.com.fenlerel.sbc.data.realm.CardExchangeRealm) cache.get(cardExchangeObj);
            if (cachecardExchange != null) {
                realmObjectTarget.realmSet$cardExchange(cachecardExchange);
            } else {
                realmObjectTarget.realmSet$cardExchange(CardExchangeRealmRealmProxy.copyOrUpdate(realm, cardExchangeObj, true, cache));
            }
        }
        // Source and target lists are both read here; the target getter returns the managed list
        // of the existing row.
        RealmList<br.com.fenlerel.sbc.data.realm.EmailRealm> emailListList = realmObjectSource.realmGet$emailList();
        RealmList<br.com.fenlerel.sbc.data.realm.EmailRealm> emailListRealmList = realmObjectTarget.realmGet$emailList();
        // Equal sizes use set per slot; otherwise the target is cleared and refilled, and a null
        // source leaves it empty.
        if (emailListList != null && emailListList.size() == emailListRealmList.size()) {
            // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
            int objects = emailListList.size();
            for (int i = 0; i < objects; i++) {
                br.com.fenlerel.sbc.data.realm.EmailRealm emailListItem = emailListList.get(i);
                br.com.fenlerel.sbc.data.realm.EmailRealm cacheemailList = (br.com.fenlerel.sbc.data.realm.EmailRealm) cache.get(emailListItem);
                if (cacheemailList != null) {
                    // A cached item is placed directly; an uncached one is copied or updated
                    // first.
                    emailListRealmList.set(i, cacheemailList);
                } else {
                    emailListRealmList.set(i, EmailRealmRealmProxy.copyOrUpdate(realm, (EmailRealm) emailListItem, true, cache));
                }
            }
        } else {
            // Sizes differ or the source is null: clear first, then append converted items in
            // source order.
            emailListRealmList.clear();
            if (emailListList != null) {
                for (int i = 0; i < emailListList.size(); i++) {
                    br.com.fenlerel.sbc.data.realm.EmailRealm emailListItem = emailListList.get(i);
                    br.com.fenlerel.sbc.data.realm.EmailRealm cacheemailList = (br.com.fenlerel.sbc.data.realm.EmailRealm) cache.get(emailListItem);
                    if (cacheemailList != null) {
                        emailListRealmList.add(cacheemailList);
                    } else {
                        emailListRealmList.add(EmailRealmRealmProxy.copyOrUpdate(realm, (EmailRealm) emailListItem, true, cache));
                    }
                }
            }
        }
        // Same overwrite-or-replace handling for the phone list.
        RealmList<br.com.fenlerel.sbc.data.realm.PhoneRealm> phoneListList = realmObjectSource.realmGet$phoneList();
        RealmList<br.com.fenlerel.sbc.data.realm.PhoneRealm> phoneListRealmList = realmObjectTarget.realmGet$phoneList();
        if (phoneListList != null && phoneListList.size() == phoneListRealmList.size()) {
            // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
            int objects = phoneListList.size();
            for (int i = 0; i < objects; i++) {
                br.com.fenlerel.sbc.data.realm.PhoneRealm phoneListItem = phoneListList.get(i);
                br.com.fenlerel.sbc.data.realm.PhoneRealm cachephoneList = (br.com.fenlerel.sbc.data.realm.PhoneRealm) cache.get(phoneListItem);
                if (cachephoneList != null) {
                    phoneListRealmList.set(i, cachephoneList);
                } else {
                    phoneListRealmList.set(i, PhoneRealmRealmProxy.copyOrUpdate(realm, (PhoneRealm) phoneListItem, true, cache));
                }
            }
        } else {
            phoneListRealmList.clear();
            if (phoneListList != null) {
                for (int i = 0; i < phoneListList.size(); i++) {
                    br.com.fenlerel.sbc.data.realm.PhoneRealm phoneListItem = phoneListList.get(i);
                    br.com.fenlerel.sbc.data.realm.PhoneRealm cachephoneList = (br.com.fenlerel.sbc.data.realm.PhoneRealm) cache.get(phoneListItem);
                    if (cachephoneList != null) {
                        phoneListRealmList.add(cachephoneList);
                    } else {
                        phoneListRealmList.add(PhoneRealmRealmProxy.copyOrUpdate(realm, (PhoneRealm) phoneListItem, true, cache));
                    }
                }
            }
        }
        // Same overwrite-or-replace handling for the contact list.
        RealmList<br.com.fenlerel.sbc.data.realm.ContactRealm> contactListList = realmObjectSource.realmGet$contactList();
        RealmList<br.com.fenlerel.sbc.data.realm.ContactRealm> contactListRealmList = realmObjectTarget.realmGet$contactList();
        if (contactListList != null && contactListList.size() == contactListRealmList.size()) {
            // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
            int objects = contactListList.size();
            for (int i = 0; i < objects; i++) {
                br.com.fenlerel.sbc.data.realm.ContactRealm contactListItem = contactListList.get(i);
                br.com.fenlerel.sbc.data.realm.ContactRealm cachecontactList = (br.com.fenlerel.sbc.data.realm.ContactRealm) cache.get(contactListItem);
                if (cachecontactList != null) {
                    contactListRealmList.set(i, cachecontactList);
                } else {
                    contactListRealmList.set(i, ContactRealmRealmProxy.copyOrUpdate(realm, (ContactRealm) contactListItem, true, cache));
                }
            }
        } else {
            contactListRealmList.clear();
            if (contactListList != null) {
                for (int i = 0; i < contactListList.size(); i++) {
                    br.com.fenlerel.sbc.data.realm.ContactRealm contactListItem = contactListList.get(i);
                    br.com.fenlerel.sbc.data.realm.ContactRealm cachecontactList = (br.com.fenlerel.sbc.data.realm.ContactRealm) cache.get(contactListItem);
                    if (cachecontactList != null) {
                        contactListRealmList.add(cachecontactList);
                    } else {
                        contactListRealmList.add(ContactRealmRealmProxy.copyOrUpdate(realm, (ContactRealm) contactListItem, true, cache));
                    }
                }
            }
        }
        // Same overwrite-or-replace handling for the address list.
        RealmList<br.com.fenlerel.sbc.data.realm.AddressRealm> addressListList = realmObjectSource.realmGet$addressList();
        RealmList<br.com.fenlerel.sbc.data.realm.AddressRealm> addressListRealmList = realmObjectTarget.realmGet$addressList();
        if (addressListList != null && addressListList.size() == addressListRealmList.size()) {
            // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
            int objects = addressListList.size();
            for (int i = 0; i < objects; i++) {
                br.com.fenlerel.sbc.data.realm.AddressRealm addressListItem = addressListList.get(i);
                br.com.fenlerel.sbc.data.realm.AddressRealm cacheaddressList = (br.com.fenlerel.sbc.data.realm.AddressRealm) cache.get(addressListItem);
                if (cacheaddressList != null) {
                    addressListRealmList.set(i, cacheaddressList);
                } else {
                    addressListRealmList.set(i, AddressRealmRealmProxy.copyOrUpdate(realm, (AddressRealm) addressListItem, true, cache));
                }
            }
        } else {
            addressListRealmList.clear();
            if (addressListList != null) {
                for (int i = 0; i < addressListList.size(); i++) {
                    br.com.fenlerel.sbc.data.realm.AddressRealm addressListItem = addressListList.get(i);
                    br.com.fenlerel.sbc.data.realm.AddressRealm cacheaddressList = (br.com.fenlerel.sbc.data.realm.AddressRealm) cache.get(addressListItem);
                    if (cacheaddressList != null) {
                        addressListRealmList.add(cacheaddressList);
                    } else {
                        addressListRealmList.add(AddressRealmRealmProxy.copyOrUpdate(realm, (AddressRealm) addressListItem, true, cache));
                    }
                }
            }
        }
        return realmObject;
    }

    /**
     * Lists every field as {name:value} inside "CardRealm = proxy[...]". The linked exchange is
     * shown only as its type name and each list only by its size, which keeps the output short and
     * stops it following link cycles.
     */
    @Override
    public String toString() {
        // Deleted objects or closed realms produce a fixed text instead of reaching the getters,
        // which would throw.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("CardRealm = proxy[");
        stringBuilder.append("{id:");
        // Each getter is called twice, once for the null test and once for the value.
        stringBuilder.append(realmGet$id() != null ? realmGet$id() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{userId:");
        stringBuilder.append(realmGet$userId() != null ? realmGet$userId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{type:");
        stringBuilder.append(realmGet$type() != null ? realmGet$type() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{genderType:");
        stringBuilder.append(realmGet$genderType() != null ? realmGet$genderType() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{firstName:");
        stringBuilder.append(realmGet$firstName() != null ? realmGet$firstName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{lastName:");
        stringBuilder.append(realmGet$lastName() != null ? realmGet$lastName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{companyName:");
        stringBuilder.append(realmGet$companyName() != null ? realmGet$companyName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{title:");
        stringBuilder.append(realmGet$title() != null ? realmGet$title() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{photoPath:");
        stringBuilder.append(realmGet$photoPath() != null ? realmGet$photoPath() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{backgroundPhotoPath:");
        stringBuilder.append(realmGet$backgroundPhotoPath() != null ? realmGet$backgroundPhotoPath() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{about:");
        stringBuilder.append(realmGet$about() != null ? realmGet$about() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{specialty:");
        stringBuilder.append(realmGet$specialty() != null ? realmGet$specialty() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{dtBirthday:");
        stringBuilder.append(realmGet$dtBirthday() != null ? realmGet$dtBirthday() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{cardExchange:");
        // The linked object itself is not printed, only whether it is present.
        stringBuilder.append(realmGet$cardExchange() != null ? "CardExchangeRealm" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{emailList:");
        // Lists print as their element type and size, for example RealmList<EmailRealm>[2].
        stringBuilder.append("RealmList<EmailRealm>[").append(realmGet$emailList().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{phoneList:");
        stringBuilder.append("RealmList<PhoneRealm>[").append(realmGet$phoneList().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{contactList:");
        stringBuilder.append("RealmList<ContactRealm>[").append(realmGet$contactList().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{addressList:");
        stringBuilder.append("RealmList<AddressRealm>[").append(realmGet$addressList().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Exposes the shared proxy state so other proxies and the copy helpers can read this object's
     * realm and row.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Hashes the realm path, the table name and the row index, matching the fields equals
     * compares. Example: with null path and table name and row 5, result goes 17 to 527 to 16337
     * to 506452.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folding the high half into the low half keeps row indexes above the int range in the
        // hash.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they point at the same row of the same table in the same realm
     * file, regardless of field values.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass comparison means an unmanaged CardRealm is never equal to a proxy, even with
        // identical values.
        if (o == null || getClass() != o.getClass()) return false;

        CardRealmRealmProxy aCardRealm = (CardRealmRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aCardRealm.proxyState.getRealm$realm().getPath();
        // The null-aware comparison treats two null paths as equal.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aCardRealm.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Same file and table: the row index decides equality.
        if (proxyState.getRow$realm().getIndex() != aCardRealm.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

    /**
     * Returns the name of the backing table, which carries a class_ prefix that the schema name
     * "CardRealm" used in createExpectedObjectSchemaInfo does not.
     */
    public static String getTableName() {
        return "class_CardRealm";
    }

}
