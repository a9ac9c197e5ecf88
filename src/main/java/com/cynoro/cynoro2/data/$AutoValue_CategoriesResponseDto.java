package com.cynoro.cynoro2.data;

import com.google.gson.f;
import com.google.gson.s;
import com.google.gson.stream.a_2;
import com.google.gson.stream.b_2;
import com.google.gson.stream.c_2;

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

    /**
     * Gson adapter that maps the snake_case JSON names company_id and register_approved onto the
     * camelCase accessors.
     */
    public static final class GsonTypeAdapter extends s<CategoriesResponseDto> {

        private final s<String> idAdapter;
        private final s<String> companyIdAdapter;
        private final s<String> activeAdapter;
        private final s<String> registerApprovedAdapter;
        private final s<String> categoriesAdapter;

        public GsonTypeAdapter(f gson) {
            this.idAdapter = gson.a(String.class);
            this.companyIdAdapter = gson.a(String.class);
            this.activeAdapter = gson.a(String.class);
            this.registerApprovedAdapter = gson.a(String.class);
            this.categoriesAdapter = gson.a(String.class);
        }

        @Override
        public void write(c_2 jsonWriter, CategoriesResponseDto object) throws IOException {
            // A null object is written as a JSON null rather than an empty object.
            if (object == null) {
                jsonWriter.f();
                return;
            }
            jsonWriter.d();
            jsonWriter.a("id");
            idAdapter.write(jsonWriter, object.id());
            jsonWriter.a("company_id");
            companyIdAdapter.write(jsonWriter, object.companyId());
            jsonWriter.a("active");
            activeAdapter.write(jsonWriter, object.active());
            jsonWriter.a("register_approved");
            registerApprovedAdapter.write(jsonWriter, object.registerApproved());
            jsonWriter.a("categories");
            categoriesAdapter.write(jsonWriter, object.categories());
            jsonWriter.e();
        }

        @Override
        public CategoriesResponseDto read(a_2 jsonReader) throws IOException {
            // A top-level JSON null yields a null DTO instead of an exception.
            if (jsonReader.f() == b_2.NULL) {
                jsonReader.j();
                return null;
            }
            jsonReader.c();
            String id = null;
            String companyId = null;
            String active = null;
            String registerApproved = null;
            String categories = null;
            while (jsonReader.e()) {
                String _name = jsonReader.g();
                // A null member value is skipped, leaving the field null; the constructor then
                // throws NullPointerException for it.
                if (jsonReader.f() == b_2.NULL) {
                    jsonReader.j();
                    continue;
                }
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
                    // Unknown members are skipped so extra server fields do not break parsing.
                    default: {
                        jsonReader.n();
                    }
                }
            }
            jsonReader.d();
            // Any field missing from the JSON stays null here, so this constructor throws
            // NullPointerException.
            return new AutoValue_CategoriesResponseDto(
                    id,
                    companyId,
                    active,
                    registerApproved,
                    categories);
        }

    }

}
