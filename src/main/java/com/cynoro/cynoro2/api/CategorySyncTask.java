/*
 * Runs the same category comparison as the daily job, but as a plain Job that returns FAILURE
 * instead of CANCEL when the fetch or parsing throws. onRunJob injects its fields, fetches the
 * category list for the stored card number and splits it into a set. It then diffs that set
 * against the tags saved last time, using the two private helpers. The new comma-separated string
 * is written back to PrefsStore only on success, and that string is the only state carried into
 * the next run.
 */
package com.cynoro.cynoro2.api;

import android.text.TextUtils;

import com.evernote.android.job.Job;
import com.cynoro.cynoro2.CynoroApplication;
import com.cynoro.cynoro2.common.AppConfig;
import com.cynoro.cynoro2.common.PrefsStore;
import com.cynoro.cynoro2.data.CategoriesResponseDto;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import org.json.JSONObject;
import timber.log.Timber;

public class CategorySyncTask extends Job {
    @Inject AppConfig config;
    @Inject PrefsStore store;
    @Inject CynoroApi api;

    @Override
    protected Result onRunJob(Params params) {
        Timber.d("Start sync");
        // Must come first, because every later step reads the injected store, api or config.
        CynoroApplication.get(getContext()).component().inject(this);
        final String cardNumber = store.getCardNumber();
        // Without a stored card number, the run skips the request and still reports SUCCESS.
        if (!TextUtils.isEmpty(cardNumber)) {
            try {
                // A synchronous call. An I/O error, a null body or an empty list (through
                // dtos.get(0)) throws, is caught below and yields FAILURE, and the saved tags stay
                // unchanged.
                final List<CategoriesResponseDto> dtos = api
                        .fetchCategories(config.getCategoriesUrl(), cardNumber)
                        .execute()
                        .body();
                final CategoriesResponseDto dto = dtos.get(0);
                final String categoriesCommaSeparated = dto.categories();
                Timber.d("categoriesCommaSeparated: %s", categoriesCommaSeparated);
                // TextUtils.isEmpty covers both null and "", so no category string leads to an
                // empty set. For example, "4,4,9" becomes {4,9}.
                final String[] tagsArray = TextUtils.isEmpty(categoriesCommaSeparated)
                        ? new String[0] : categoriesCommaSeparated.split(",");
                final Set<String> categoriesFromApi = new HashSet<>();
                Collections.addAll(categoriesFromApi, tagsArray);
                // Example: saved "4,8" against server "4,9" gives removed {8} and added {9}.
                final Set<String> prevTags = store.getTags();
                final Set<String> categoriesToDelete = findRemovedCategories(categoriesFromApi, prevTags);
                final Set<String> categoriesToAdd = findAddedCategories(categoriesFromApi, prevTags);
                Timber.d("categoriesToDelete: %s", categoriesToDelete.toString());
                Timber.d("categoriesToAdd: %s", categoriesToAdd.toString());
                if (!categoriesToAdd.isEmpty()) {
                    final JSONObject jsonObject = new JSONObject();
                    for (final String tag : categoriesToAdd) {
                        // The key is "cat" plus the tag, so tag 9 maps to "cat9" with the value
                        // true. The object is written to the log.
                        jsonObject.put("cat".concat(tag), true);
                    }
                    Timber.d("JSONObject to add: %s", jsonObject.toString());
                }
                if (!categoriesToDelete.isEmpty()) {
                    final Set<String> jsonToDelete = new HashSet<>();
                    for (final String tag : categoriesToDelete) {
                        jsonToDelete.add("cat".concat(tag));
                    }
                }
                // The unparsed server text is stored, so duplicates and order are kept exactly as
                // received.
                store.setTags(categoriesCommaSeparated);
            } catch (final Exception e) {
                e.printStackTrace();
                return Result.FAILURE;
            }
        }
        return Result.SUCCESS;
    }

    /**
     * Works on a copy of the previous tags, removing every tag the server still returns. The
     * remaining tags are the ones that were dropped.
     */
    private Set<String> findRemovedCategories(Set<String> categoriesFromApi, Set<String> prevTags) {
        final Set<String> removedTags = new HashSet<>(prevTags);
        removedTags.removeAll(categoriesFromApi);
        return removedTags;
    }

    /**
     * Works on a copy of the server set and removes the previously saved tags. With nothing saved,
     * the whole server set is returned.
     */
    private Set<String> findAddedCategories(Set<String> categoriesFromApi, Set<String> prevTags) {
        final Set<String> addedTags = new HashSet<>(categoriesFromApi);
        addedTags.removeAll(prevTags);
        return addedTags;
    }

    public static void doNothing(){

    }
}
