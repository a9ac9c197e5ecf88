package com.cynoro.cynoro2.data;

import com.google.gson.f;
import com.google.gson.s;
import com.google.gson.stream.a_2;
import com.google.gson.stream.b_2;
import com.google.gson.stream.c_2;

import java.io.IOException;

abstract class $AutoValue_LoginResponseDto extends $$AutoValue_LoginResponseDto {

    $AutoValue_LoginResponseDto(
            String apiMsg,
            String apiNum) {
        super(apiMsg, apiNum);
    }

    /**
     * Gson adapter for the login response; JSON names match the accessor names exactly.
     */
    public static final class GsonTypeAdapter extends s<LoginResponseDto> {

        private final s<String> apiMsgAdapter;
        private final s<String> apiNumAdapter;

        public GsonTypeAdapter(f gson) {
            this.apiMsgAdapter = gson.a(String.class);
            this.apiNumAdapter = gson.a(String.class);
        }

        @Override
        public void write(c_2 jsonWriter, LoginResponseDto object) throws IOException {
            if (object == null) {
                jsonWriter.f();
                return;
            }
            jsonWriter.d();
            jsonWriter.a("apiMsg");
            apiMsgAdapter.write(jsonWriter, object.apiMsg());
            jsonWriter.a("apiNum");
            apiNumAdapter.write(jsonWriter, object.apiNum());
            jsonWriter.e();
        }

        @Override
        public LoginResponseDto read(a_2 jsonReader) throws IOException {
            // A top-level JSON null is read as a null DTO.
            if (jsonReader.f() == b_2.NULL) {
                jsonReader.j();
                return null;
            }
            jsonReader.c();
            String apiMsg = null;
            String apiNum = null;
            while (jsonReader.e()) {
                String _name = jsonReader.g();
                // Null members are skipped; a missing or null apiMsg or apiNum makes the
                // constructor throw.
                if (jsonReader.f() == b_2.NULL) {
                    jsonReader.j();
                    continue;
                }
                switch (_name) {
                    case "apiMsg": {
                        apiMsg = apiMsgAdapter.read(jsonReader);
                        break;
                    }
                    case "apiNum": {
                        apiNum = apiNumAdapter.read(jsonReader);
                        break;
                    }
                    // Unrecognised members are skipped.
                    default: {
                        jsonReader.n();
                    }
                }
            }
            jsonReader.d();
            return new AutoValue_LoginResponseDto(
                    apiMsg,
                    apiNum);
        }

    }

}
