/*
 * Runs local queries against persisted targets and indexes, choosing in turn between an index
 * scan, reuse of a target's previous results plus later changes, and a full collection scan. The
 * twelve Object fields are cast at every use. The no-argument constructor fills them with corner,
 * size and edge shapes that toSnapshot copies into a ShapeModel. configure instead installs index,
 * document and overlay stores and wires them into the query context. configure must run before
 * executeQuery, which asserts the context was initialized. allocateTarget and executeQuery share
 * the targetsById and targetIdByTarget lookups.
 */
package unnamed;

import android.database.Cursor;
import android.text.TextUtils;
import android.util.Pair;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

public final class QueryEngineComponents {
    public Object counters;
    public Object documentOverlayCache;
    public Object indexManager;
    public Object localDocumentsView;
    public Object persistence;
    public Object queryContext;
    public Object queryExecutor;
    public Object remoteDocumentCache;
    public Object statsReporter;
    public Object targetCache;
    public Object targetIdByTarget;
    public Object targetsById;

    /**
     * Fills each slot with a shape default, in the order toSnapshot reads them back: four
     * RoundedCorner, four FixedSize of 0 and four EdgeStyle.
     */
    public QueryEngineComponents() {
        this.persistence = new RoundedCorner();
        this.indexManager = new RoundedCorner();
        this.remoteDocumentCache = new RoundedCorner();
        this.documentOverlayCache = new RoundedCorner();
        this.localDocumentsView = new FixedSize(0.0f);
        this.queryExecutor = new FixedSize(0.0f);
        this.queryContext = new FixedSize(0.0f);
        this.statsReporter = new FixedSize(0.0f);
        this.targetCache = new EdgeStyle((byte) 0);
        this.targetsById = new EdgeStyle((byte) 0);
        this.targetIdByTarget = new EdgeStyle((byte) 0);
        this.counters = new EdgeStyle((byte) 0);
    }

    /**
     * Returns false only when all of these hold: the old target has a resume token, both the
     * listen and snapshot versions advanced by less than 300 seconds, and the change (if any)
     * added, modified and removed no documents. For example, old listen at 1000 s and new at 1250
     * s with an empty change gives false. New at 1300 s gives true, since 300 is not below the
     * limit.
     */
    public static boolean isQueryOutdated(TargetInfo oldTargetData, TargetInfo newTargetData, TargetChange change) {
        if (!oldTargetData.resumeToken.isEmpty()
                && newTargetData.lastListenVersion.timestamp.seconds - oldTargetData.lastListenVersion.timestamp.seconds < 300L
                && newTargetData.snapshotVersion.timestamp.seconds - oldTargetData.snapshotVersion.timestamp.seconds < 300L) {
            if (change != null) {
                int size = change.addedDocuments.keys.size();
                int total = change.modifiedDocuments.keys.size() + size;
                // Any added, modified or removed key counts, so one removed document alone marks
                // the query outdated.
                if (change.removedDocuments.keys.size() + total > 0) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Returns the stored TargetInfo when the target store knows the target. Otherwise a
     * transaction named "Allocate target" fills the holder with the new id and data. Either way
     * the result is registered in the id lookups the first time its id is seen, so later
     * executeQuery calls find it without reading the store.
     */
    public final TargetInfo allocateTarget(QueryTarget target) {
        ValueHolder holder;
        SparseArray<TargetInfo> targetMap = (SparseArray<TargetInfo>) this.targetsById;
        TargetStore cache = (TargetStore) this.targetCache;
        TargetInfo targetData = cache.getTargetData(target);
        int targetId;
        if (targetData != null) {
            targetId = targetData.targetId;
        } else {
            holder = new ValueHolder((byte) 5);
            ((LocalPersistence) this.persistence).runTransaction(new TransactionTask(this, holder, target, (byte) 9), "Allocate target");
            targetId = holder.intValue;
            targetData = (TargetInfo) holder.value;
        }
        // An id already present keeps its existing entry, so allocating the same target again does
        // not overwrite the in-memory data.
        if (targetMap.get(targetId) == null) {
            targetMap.put(targetId, targetData);
            ((HashMap) this.targetIdByTarget).put(target, Integer.valueOf(targetId));
        }
        return targetData;
    }

    /**
     * Reads the fields in constructor order (corners, then sizes, then edges), so they must still
     * hold the shape objects, not the stores that configure installs.
     */
    public final ShapeModel toSnapshot() {
        ShapeModel snapshot = new ShapeModel(0);
        snapshot.firstCorner = (CornerShape) this.persistence;
        snapshot.secondCorner = (CornerShape) this.indexManager;
        snapshot.thirdCorner = (CornerShape) this.remoteDocumentCache;
        snapshot.fourthCorner = (CornerShape) this.documentOverlayCache;
        snapshot.firstSize = (CornerExtent) this.localDocumentsView;
        snapshot.secondSize = (CornerExtent) this.queryExecutor;
        snapshot.thirdSize = (CornerExtent) this.queryContext;
        snapshot.fourthSize = (CornerExtent) this.statsReporter;
        snapshot.firstEdge = (EdgeStyle) this.targetCache;
        snapshot.secondEdge = (EdgeStyle) this.targetsById;
        snapshot.thirdEdge = (EdgeStyle) this.targetIdByTarget;
        snapshot.fourthEdge = (EdgeStyle) this.counters;
        return snapshot;
    }

    /**
     * Finds the target's data, first in the in-memory maps that allocateTarget fills and then in
     * the target store, and loads its document keys from target_documents. It then tries an index
     * scan, then the previous results plus documents changed since the snapshot, then a full
     * collection scan. It returns the documents together with the previous keys.
     */
    public final PositiveClickListener executeQuery(QuerySpec query, boolean usePreviousResults) {
        TargetStore targetStore = (TargetStore) this.targetCache;
        QueryTarget target = query.toTarget();
        Integer cachedTargetId = (Integer) ((HashMap) this.targetIdByTarget).get(target);
        TargetInfo targetData;
        if (cachedTargetId != null) {
            targetData = (TargetInfo) ((SparseArray) this.targetsById).get(cachedTargetId.intValue());
        } else {
            targetData = targetStore.getTargetData(target);
        }
        VersionStamp noVersion = VersionStamp.NONE;
        KeySet documentKeys = DocumentKey.EMPTY_SET;
        VersionStamp snapshotVersion;
        if (targetData != null) {
            snapshotVersion = targetData.snapshotVersion;
            Object[] args = new Object[1];
            int targetId = targetData.targetId;
            documentKeys = DocumentKey.EMPTY_SET;
            // Each row's path is decoded into a DocumentKey and inserted into the key set, so a
            // target with no rows keeps the empty set.
            ProductBenefitListBinding statement = targetStore.db.prepare("SELECT path FROM target_documents WHERE target_id = ?");
            args[0] = targetId;
            statement.bind(args);
            Cursor cursor = statement.runQuery();
            try {
                while (cursor.moveToNext()) {
                    ResourceNameParser path = StoreUtil.decodePath(cursor.getString(0));
                    documentKeys = documentKeys.insert(new DocumentKey(path));
                }
            } catch (Throwable e) {
                if (cursor != null) {
                    try {
                        cursor.close();
                    } catch (Throwable e1) {
                        e.addSuppressed(e1);
                    }
                }
                throw e;
            }
            cursor.close();
        } else {
            snapshotVersion = noVersion;
        }
        TaskSource2 executor = (TaskSource2) this.queryContext;
        // Without previous results the snapshot version falls back to NONE. That rules out the
        // reuse path later, although the loaded keys are still returned.
        if (!usePreviousResults) {
            snapshotVersion = noVersion;
        }
        AssertionUtil.check(executor.initialized, "initialize() not called");
        DocumentMap localDocuments;
        indexed: {
            // Queries matching all documents skip the index path and go straight to the fallbacks
            // below.
            if (!query.matchesAllDocuments()) {
                QueryTarget queryTarget = query.toTarget();
                IndexStore indexStore = (IndexStore) executor.indexManager;
                List subTargets = indexStore.getSubTargets(queryTarget);
                Iterator iterator = subTargets.iterator();
                // 3: every sub-target fully indexed, 2: partly indexed, 1: a sub-target has no index
                int indexType = 3;
                // Walks sub-targets until one lacks an index, which gives type 1. For an indexed
                // sub-target it gathers distinct non-key fields from flattened filter conditions
                // and order-bys, and any array-contains operator adds 1 once. If the index has
                // fewer segments than that total, the type drops to 2. For example, filters on a
                // and b plus array-contains on tags need 3 segments, so a 2-segment index marks
                // the target partial.
                while (true) {
                    if (iterator.hasNext()) {
                        QueryTarget subTarget = (QueryTarget) iterator.next();
                        IndexDefinition index = indexStore.getFieldIndex(subTarget);
                        if (index != null) {
                            int segmentCount = index.segments.size();
                            HashSet fields = new HashSet<>();
                            Iterator groupIterator = subTarget.filters.iterator();
                            int arrayCount = 0;
                            while (groupIterator.hasNext()) {
                                for (FieldCondition condition : (List<FieldCondition>) ((FilterGroup) groupIterator.next()).getFlatConditions()) {
                                    BasePath field = condition.field;
                                    Operator operator = condition.operator;
                                    if (!field.equals(FieldRef.KEY_PATH)) {
                                        if (!operator.equals(Operator.ARRAY_CONTAINS) && !operator.equals(Operator.ARRAY_CONTAINS_ANY)) {
                                            fields.add(condition.field);
                                        } else {
                                            arrayCount = 1;
                                        }
                                    }
                                }
                            }
                            for (SortOrder order : (List<SortOrder>) subTarget.orderBys) {
                                if (!order.field.equals(FieldRef.KEY_PATH)) {
                                    fields.add(order.field);
                                }
                            }
                            if (segmentCount < fields.size() + arrayCount) {
                                indexType = 2;
                            }
                            continue;
                        }
                        indexType = 1;
                    }
                    // A limit combined with more than one sub-target treats a full index as
                    // partial. A type of 1 abandons the index path, leaving localDocuments null.
                    if (BundleHelper.isSame(queryTarget.limit != -1L && subTargets.size() > 1 && indexType == 3 ? 2 : indexType, 1)) {
                        break;
                    }
                    IndexStore scanStore = (IndexStore) executor.indexManager;
                    AssertionUtil.check(scanStore.started, "IndexManager not started");
                    ArrayList subQueries = new ArrayList<>();
                    ArrayList bindings = new ArrayList<>();
                    ArrayList indexedTargets = new ArrayList<>();
                    // Pairs every sub-target with its index. A sub-target without one leaves
                    // indexedKeys null, which the assertion after the loop rejects; the type check
                    // above only lets through targets whose sub-targets all have indexes.
                    Iterator targetIterator = scanStore.getSubTargets(queryTarget).iterator();
                    while (true) {
                        ArrayList indexedKeys;
                        if (targetIterator.hasNext()) {
                            QueryTarget subTarget = (QueryTarget) targetIterator.next();
                            IndexDefinition index = scanStore.getFieldIndex(subTarget);
                            if (index != null) {
                                indexedTargets.add(Pair.create(subTarget, index));
                                continue;
                            }
                            indexedKeys = null;
                        } else {
                            int targetCount = indexedTargets.size();
                            int targetIndex = 0;
                            while (targetIndex < targetCount) {
                                Object entry = indexedTargets.get(targetIndex);
                                targetIndex++;
                                Pair pair = (Pair) entry;
                                QueryTarget subTarget = (QueryTarget) pair.first;
                                IndexDefinition fullIndex = (IndexDefinition) pair.second;
                                IndexSegment arraySegment = fullIndex.getArraySegment();
                                List arrayValues;
                                // Looks at conditions on the index's array segment field. An
                                // operator with ordinal 6 yields its single value, ordinal 7
                                // yields the items of its array value, and others are skipped. No
                                // array segment, or no matching condition, leaves arrayValues
                                // null.
                                arrays: {
                                    if (arraySegment != null) {
                                        ArrayList conditions = subTarget.getConditionsForField(arraySegment.fieldPath);
                                        int conditionCount = conditions.size();
                                        int conditionIndex = 0;
                                        while (conditionIndex < conditionCount) {
                                            Object item = conditions.get(conditionIndex);
                                            conditionIndex++;
                                            FieldCondition condition = (FieldCondition) item;
                                            Operator operator = condition.operator;
                                            ValueNode value = condition.value;
                                            int ordinal = operator.ordinal();
                                            if (ordinal != 6) {
                                                if (ordinal != 7) {
                                                    continue;
                                                }
                                                arrayValues = value.asArray().items();
                                                break arrays;
                                            }
                                            arrayValues = Collections.singletonList(value);
                                            break arrays;
                                        }
                                    }
                                    arrayValues = null;
                                }
                                LinkedHashMap notInValues = new LinkedHashMap<>();
                                ArrayList segments = fullIndex.getDirectionalSegments();
                                int segmentCount = segments.size();
                                int segmentIndex = 0;
                                Collection excludedValues;
                                // Collects condition values for each directional segment's field,
                                // keyed by path, so a later value for the same field replaces an
                                // earlier one. Ordinals 2 and 8 are recorded and the walk
                                // continues; ordinals 3 and 9 are recorded and end it, making the
                                // collected values the NOT IN list. If neither 3 nor 9 appears,
                                // excludedValues stays null and no exclusion clause is built.
                                exclusions: while (true) {
                                    if (segmentIndex >= segmentCount) {
                                        excludedValues = null;
                                        break;
                                    }
                                    Object item = segments.get(segmentIndex);
                                    segmentIndex++;
                                    FieldRef path = ((IndexSegment) item).fieldPath;
                                    ArrayList conditions = subTarget.getConditionsForField(path);
                                    int conditionCount = conditions.size();
                                    int conditionIndex = 0;
                                    while (conditionIndex < conditionCount) {
                                        Object conditionItem = conditions.get(conditionIndex);
                                        conditionIndex++;
                                        FieldCondition condition = (FieldCondition) conditionItem;
                                        Operator operator = condition.operator;
                                        ValueNode value = condition.value;
                                        int ordinal = operator.ordinal();
                                        if (ordinal != 2) {
                                            if (ordinal == 3) {
                                                notInValues.put(path, value);
                                                excludedValues = notInValues.values();
                                                break exclusions;
                                            }
                                            if (ordinal != 8) {
                                                if (ordinal != 9) {
                                                    continue;
                                                }
                                                notInValues.put(path, value);
                                                excludedValues = notInValues.values();
                                                break exclusions;
                                            }
                                        }
                                        notInValues.put(path, value);
                                    }
                                }
                                // Builds the start bound segment by segment. Ascending segments
                                // (kind 1) take the lower bound of startAt and descending ones the
                                // upper bound. The whole bound is inclusive only if every
                                // segment's part is.
                                ArrayList lowerValues = new ArrayList<>();
                                ArrayList lowerSegments = fullIndex.getDirectionalSegments();
                                int lowerCount = lowerSegments.size();
                                boolean lowerInclusive = true;
                                int lowerIndex = 0;
                                while (lowerIndex < lowerCount) {
                                    Object item = lowerSegments.get(lowerIndex);
                                    lowerIndex++;
                                    IndexSegment segment = (IndexSegment) item;
                                    boolean ascending = BundleHelper.isSame(segment.kind, 1);
                                    BoundSpec startAt = subTarget.startAt;
                                    Pair bound;
                                    if (ascending) {
                                        bound = subTarget.getLowerBound(segment, startAt);
                                    } else {
                                        bound = subTarget.getUpperBound(segment, startAt);
                                    }
                                    lowerValues.add((ValueNode) bound.first);
                                    lowerInclusive &= (Boolean) bound.second;
                                }
                                BoundSpec lowerBound = new BoundSpec(lowerValues, lowerInclusive);
                                // Mirrors the lower bound, using endAt with the directions
                                // swapped.
                                ArrayList upperValues = new ArrayList<>();
                                ArrayList upperSegments = fullIndex.getDirectionalSegments();
                                int upperCount = upperSegments.size();
                                boolean upperInclusive = true;
                                int upperIndex = 0;
                                while (upperIndex < upperCount) {
                                    Object item = upperSegments.get(upperIndex);
                                    upperIndex++;
                                    IndexSegment segment = (IndexSegment) item;
                                    boolean ascending = BundleHelper.isSame(segment.kind, 1);
                                    BoundSpec endAt = subTarget.endAt;
                                    Pair bound;
                                    if (ascending) {
                                        bound = subTarget.getUpperBound(segment, endAt);
                                    } else {
                                        bound = subTarget.getLowerBound(segment, endAt);
                                    }
                                    upperValues.add((ValueNode) bound.first);
                                    upperInclusive &= (Boolean) bound.second;
                                }
                                StoreUtil.log(1, "jj2",
                                        "Using index '%s' to execute '%s' (Arrays: %s, Lower bound: %s, Upper bound: %s)",
                                        fullIndex, subTarget, arrayValues, lowerBound, new BoundSpec(upperValues, upperInclusive));
                                Object[] lowerEncoded = IndexStore.encodeValues(fullIndex, subTarget, lowerBound.values);
                                String lowerOperator = lowerBound.inclusive ? ">=" : ">";
                                Object[] upperEncoded = IndexStore.encodeValues(fullIndex, subTarget, upperValues);
                                String upperOperator = upperInclusive ? "<=" : "<";
                                Object[] notInEncoded = IndexStore.encodeValues(fullIndex, subTarget, excludedValues);
                                int indexId = fullIndex.indexId;
                                // Builds one statement per bound encoding per array value. For
                                // example, 2 lower encodings, 2 upper encodings and 3 array values
                                // give 6 statements joined by UNION.
                                int arrayCount = arrayValues != null ? arrayValues.size() : 1;
                                int statementCount = Math.max(lowerEncoded.length, upperEncoded.length) * arrayCount;
                                StringBuilder sql = RandomUtils.repeatJoined(statementCount,
                                        new StringBuilder()
                                        .append("SELECT document_key, directional_value FROM index_entries WHERE index_id = ? AND uid = ? AND array_value = ? AND directional_value ")
                                        .append(lowerOperator).append(" ? AND directional_value ").append(upperOperator).append(" ? "),
                                        " UNION ");
                                // With exclusions, the union is wrapped in an outer select that
                                // filters directional_value, using one placeholder per excluded
                                // encoding.
                                if (notInEncoded != null) {
                                    StringBuilder wrapped = new StringBuilder("SELECT document_key, directional_value FROM (");
                                    wrapped.append(sql);
                                    wrapped.append(") WHERE directional_value NOT IN (");
                                    wrapped.append(RandomUtils.repeatJoined(notInEncoded.length, "?", ", "));
                                    wrapped.append(")");
                                    sql = wrapped;
                                }
                                // perArrayValue is how many bound encodings share one array value.
                                // Statement n uses array value n / perArrayValue and bound n %
                                // perArrayValue; in the 6-statement example, n = 3 takes array
                                // value 1 and bound pair 1.
                                int perArrayValue = statementCount / (arrayValues != null ? arrayValues.size() : 1);
                                // Holds five bind values per statement (index id, uid, array
                                // value, lower, upper) followed by the excluded values, matching
                                // placeholder order.
                                Object[] bindArgs = new Object[statementCount * 5 + (notInEncoded != null ? notInEncoded.length : 0)];
                                int offset = 0;
                                for (int n = 0; n < statementCount; n++) {
                                    bindArgs[offset] = indexId;
                                    bindArgs[offset + 1] = scanStore.uid;
                                    byte[] arrayValue;
                                    if (arrayValues != null) {
                                        ValueNode value = (ValueNode) arrayValues.get(n / perArrayValue);
                                        // The array value is index-encoded with kind 1 and the
                                        // buffer is trimmed to the bytes written. Without array
                                        // values every statement binds EMPTY_BYTES.
                                        IndexEncoder encoder = new IndexEncoder();
                                        DirectionalWriter writer = encoder.forKind(1);
                                        ValueEncoding.writeIndexValue(value, writer);
                                        writer.finish();
                                        ByteSink output = encoder.output;
                                        arrayValue = Arrays.copyOf(output.buffer, output.size);
                                    } else {
                                        arrayValue = IndexStore.EMPTY_BYTES;
                                    }
                                    bindArgs[offset + 2] = arrayValue;
                                    int boundIndex = n % perArrayValue;
                                    bindArgs[offset + 3] = lowerEncoded[boundIndex];
                                    bindArgs[offset + 4] = upperEncoded[boundIndex];
                                    offset += 5;
                                }
                                if (notInEncoded != null) {
                                    int length = notInEncoded.length;
                                    int n = 0;
                                    while (n < length) {
                                        bindArgs[offset] = notInEncoded[n];
                                        n++;
                                        offset++;
                                    }
                                }
                                // The SQL and its arguments are packed together and then split, so
                                // subQueries and bindings stay aligned: each sub-target's
                                // arguments follow those of the sub-target before it, in statement
                                // order.
                                ArrayList parts = new ArrayList<>();
                                parts.add(sql.toString());
                                parts.addAll(Arrays.asList(bindArgs));
                                Object[] combined = parts.toArray();
                                subQueries.add(String.valueOf(combined[0]));
                                bindings.addAll(Arrays.asList(combined).subList(1, combined.length));
                            }
                            // Sub-queries are unioned and ordered by directional value then key,
                            // with the direction taken from the last order-by (kind 1 ascending,
                            // otherwise descending). Only distinct keys are kept, and a limit of
                            // -1 adds no LIMIT clause.
                            StringBuilder union = new StringBuilder().append(TextUtils.join(" UNION ", subQueries))
                                    .append("ORDER BY directional_value, document_key ");
                            List orderBys = queryTarget.orderBys;
                            long limit = queryTarget.limit;
                            String select = BundleHelper.concat("SELECT DISTINCT document_key FROM (",
                                    union.append(BundleHelper.isSame(((SortOrder) orderBys.get(orderBys.size() - 1)).direction, 1) ? "asc " : "desc ")
                                    .toString(), ")");
                            String limitedSelect = limit != -1L ? new StringBuilder(select).append(" LIMIT ").append(limit).toString() : select;
                            // Rejects 1000 or more bind values, which many array values or bound
                            // encodings can reach, since each statement adds five.
                            AssertionUtil.check(bindings.size() < 1000, "Cannot perform query with more than 999 bind elements");
                            ProductBenefitListBinding scan = scanStore.db.prepare(limitedSelect);
                            scan.bind(bindings.toArray());
                            indexedKeys = new ArrayList<>();
                            Cursor cursor = scan.runQuery();
                            try {
                                while (cursor.moveToNext()) {
                                    ResourceNameParser path = ResourceNameParser.parse(cursor.getString(0));
                                    indexedKeys.add(new DocumentKey(path));
                                }
                            } catch (Throwable e) {
                                if (cursor != null) {
                                    try {
                                        cursor.close();
                                    } catch (Throwable e1) {
                                        e.addSuppressed(e1);
                                    }
                                }
                                throw e;
                            }
                            cursor.close();
                            StoreUtil.log(1, "jj2", "Index scan returned %s documents", indexedKeys.size());
                        }
                        AssertionUtil.check(indexedKeys != null, "index manager must return results for partial and full indexes.");
                        // Index results are loaded and filtered by the full query. appendRemaining
                        // then adds documents beyond the smallest offset among the sub-target
                        // indexes.
                        DocumentMap indexedDocuments = ((ProductBenefitListBinding) executor.localDocuments).getDocuments(indexedKeys);
                        IndexStore offsetStore = (IndexStore) executor.indexManager;
                        ArrayList indexes = new ArrayList<>();
                        for (QueryTarget subTarget : (List<QueryTarget>) offsetStore.getSubTargets(queryTarget)) {
                            IndexDefinition index = offsetStore.getFieldIndex(subTarget);
                            if (index != null) {
                                indexes.add(index);
                            }
                        }
                        IndexOffsetInfo minOffset = IndexStore.getMinOffset(indexes);
                        KeySet indexedResults = TaskSource2.applyQuery(query, indexedDocuments);
                        indexedKeys.size();
                        VersionStamp readTime = minOffset.readTime;
                        localDocuments = executor.appendRemaining(indexedResults, query, minOffset);
                        break indexed;
                    }
                }
            }
            localDocuments = null;
        }
        if (localDocuments == null) {
            // Reuse needs a query that does not match all documents and a known snapshot version.
            // The previous keys' documents are reloaded and refiltered, then appendRemaining adds
            // documents read after the snapshot.
            if (!query.matchesAllDocuments() && !snapshotVersion.equals(noVersion)) {
                KeySet previousResults = TaskSource2.applyQuery(query, ((ProductBenefitListBinding) executor.localDocuments).getDocuments(documentKeys));
                documentKeys.entries.size();
                StoreUtil.log(1, "QueryEngine", "Re-using previous result from %s to execute query: %s", snapshotVersion.toString(),
                        query.toString());
                IndexOffsetInfo initialOffset = IndexOffsetInfo.NONE;
                // The offset starts one nanosecond after the snapshot, and at one billion nanos it
                // rolls over. For example, (50 s, 999,999,999 ns) becomes (51 s, 0 ns).
                TimestampHolder originalVersion = snapshotVersion.timestamp;
                long seconds = originalVersion.seconds;
                int nanos = originalVersion.nanos + 1;
                VersionStamp version = new VersionStamp(nanos == 1E09 ? new TimestampHolder(0, seconds + 1L) : new TimestampHolder(nanos, seconds));
                DocumentKey emptyKey = DocumentKey.empty();
                localDocuments = executor.appendRemaining(previousResults, query, new IndexOffsetInfo(version, emptyKey, -1));
            } else {
                localDocuments = null;
            }
            // As a last resort, scans every document matching the query from offset NONE.
            if (localDocuments == null) {
                SyncingHelper syncingHelper = new SyncingHelper((byte) 12);
                StoreUtil.log(1, "QueryEngine", "Using full collection scan to execute query: %s", query.toString());
                localDocuments = ((ProductBenefitListBinding) executor.localDocuments).getDocumentsMatchingQuery(query, IndexOffsetInfo.NONE, syncingHelper);
            }
        }
        // The previous document keys travel with the results, whichever path produced them.
        return new PositiveClickListener(localDocuments, documentKeys, (byte) 5, false);
    }

    /**
     * Builds the index, remote document and overlay stores for the given key. It then creates a
     * new local documents view over them and the old view, and hands the new view and index store
     * to the query context, marking it initialized for executeQuery. The persistence field must
     * already hold a LocalPersistence.
     */
    public final void configure(UserKey persistenceKey) {
        LocalPersistence persistence = (LocalPersistence) this.persistence;
        IndexStore indexStore = persistence.getIndexStore(persistenceKey);
        this.indexManager = indexStore;
        this.remoteDocumentCache = persistence.getRemoteDocumentStore(persistenceKey, indexStore);
        ProductBenefitListBinding documentOverlayCache = persistence.getOverlayCache(persistenceKey);
        this.documentOverlayCache = documentOverlayCache;
        ProductBenefitListBinding productBenefitListBinding = (ProductBenefitListBinding) this.localDocumentsView;
        RemoteDocumentStore remoteDocuments = (RemoteDocumentStore) this.remoteDocumentCache;
        IndexStore currentIndexStore = (IndexStore) this.indexManager;
        ProductBenefitListBinding localView = new ProductBenefitListBinding(productBenefitListBinding, remoteDocuments, documentOverlayCache, currentIndexStore);
        // The old view also receives the index store, not just the new one.
        productBenefitListBinding.indexManager = currentIndexStore;
        this.queryExecutor = localView;
        TaskSource2 context = (TaskSource2) this.queryContext;
        context.localDocuments = (ProductBenefitListBinding) this.queryExecutor;
        context.indexManager = (IndexStore) this.indexManager;
        context.initialized = true;
    }

    /**
     * Leaves every field null, so each must be set before any method that casts it.
     */
    public QueryEngineComponents(int face) {
    }
}
