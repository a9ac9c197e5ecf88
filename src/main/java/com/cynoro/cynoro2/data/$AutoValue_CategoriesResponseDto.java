/*
 * Adds a Gson TypeAdapter that converts between JSON objects and categories responses. write emits
 * the five fields under fixed keys. read collects them by key into locals and then calls the
 * concrete constructor, whose null checks reject incomplete input. Both paths use the snake_case
 * keys "company_id" and "register_approved", so a round trip through this adapter returns an equal
 * object.
 */
package com.cynoro.cynoro2.data;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

abstract class $AutoValue_CategoriesResponseDto extends $$AutoValue_CategoriesResponseDto {

    $AutoValue_CategoriesResponseDto(
            String id,
            String companyId,
            String active,
            String registerApproved,
            String categories) {
        super(id, companyId, active, registerApproved, categories);
    }

    public static final class GsonTypeAdapter extends TypeAdapter<CategoriesResponseDto> {

        private final TypeAdapter<String> idAdapter;
        private final TypeAdapter<String> companyIdAdapter;
        private final TypeAdapter<String> activeAdapter;
        private final TypeAdapter<String> registerApprovedAdapter;
        private final TypeAdapter<String> categoriesAdapter;

        /**
         * All five fields use the String adapter taken from the given Gson instance, so each is
         * read and written as a plain JSON string.
         */
        public GsonTypeAdapter(Gson gson) {
            this.idAdapter = gson.getAdapter(String.class);
            this.companyIdAdapter = gson.getAdapter(String.class);
            this.activeAdapter = gson.getAdapter(String.class);
            this.registerApprovedAdapter = gson.getAdapter(String.class);
            this.categoriesAdapter = gson.getAdapter(String.class);
        }

        @Override
        public void write(JsonWriter jsonWriter, CategoriesResponseDto object) throws IOException {
            // A null value is written as JSON null rather than an empty object, which read turns
            // back into null.
            if (object == null) {
                jsonWriter.nullValue();
                return;
            }
            jsonWriter.beginObject();
            // These keys must stay identical to the case labels in read; renaming only one side
            // breaks round trips.
            jsonWriter.name("id");
            idAdapter.write(jsonWriter, object.id());
            jsonWriter.name("company_id");
            companyIdAdapter.write(jsonWriter, object.companyId());
            jsonWriter.name("active");
            activeAdapter.write(jsonWriter, object.active());
            jsonWriter.name("register_approved");
            registerApprovedAdapter.write(jsonWriter, object.registerApproved());
            jsonWriter.name("categories");
            categoriesAdapter.write(jsonWriter, object.categories());
            jsonWriter.endObject();
        }

        @Override
        public CategoriesResponseDto read(JsonReader jsonReader) throws IOException {
            if (jsonReader.peek() == JsonToken.NULL) {
                jsonReader.nextNull();
                return null;
            }
            jsonReader.beginObject();
            String id = null;
            String companyId = null;
            String active = null;
            String registerApproved = null;
            String categories = null;
            while (jsonReader.hasNext()) {
                String _name = jsonReader.nextName();
                // A key whose value is JSON null is consumed and skipped, leaving its local null,
                // so {"id": null, ...} ends in the constructor's NullPointerException.
                if (jsonReader.peek() == JsonToken.NULL) {
                    jsonReader.nextNull();
                    continue;
                }
                // If a key appears twice, the later value overwrites the earlier one.
                switch (_name) {
                    case "id": {
                        id = idAdapter.read(jsonReader);
                        break;
                    }
                    case "company_id": {
                        companyId = companyIdAdapter.read(jsonReader);
                        break;
                    }
                    case "active": {
                        active = activeAdapter.read(jsonReader);
                        break;
                    }
                    case "register_approved": {
                        registerApproved = registerApprovedAdapter.read(jsonReader);
                        break;
                    }
                    case "categories": {
                        categories = categoriesAdapter.read(jsonReader);
                        break;
                    }
                    default: {
                        // An unknown key has its whole value skipped, nested objects included, so
                        // extra server fields do not break parsing.
                        jsonReader.skipValue();
                    }
                }
            }
            jsonReader.endObject();
            // Any of the five keys missing from the object leaves its local null, and this
            // constructor then throws NullPointerException.
            return new AutoValue_CategoriesResponseDto(
                    id,
                    companyId,
                    active,
                    registerApproved,
                    categories);
        }

    }

}
