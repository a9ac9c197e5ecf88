/*
 * Gson TypeAdapter for login replies that reads and writes a JSON object with the camelCase keys
 * "apiMsg" and "apiNum". read gathers both values by key, skipping null values and unknown keys,
 * and then builds the concrete type, whose constructor rejects a reply missing either field.
 */
package com.cynoro.cynoro2.data;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

abstract class $AutoValue_LoginResponseDto extends $$AutoValue_LoginResponseDto {

    $AutoValue_LoginResponseDto(
            String apiMsg,
            String apiNum) {
        super(apiMsg, apiNum);
    }

    public static final class GsonTypeAdapter extends TypeAdapter<LoginResponseDto> {

        private final TypeAdapter<String> apiMsgAdapter;
        private final TypeAdapter<String> apiNumAdapter;

        public GsonTypeAdapter(Gson gson) {
            this.apiMsgAdapter = gson.getAdapter(String.class);
            this.apiNumAdapter = gson.getAdapter(String.class);
        }

        @Override
        public void write(JsonWriter jsonWriter, LoginResponseDto object) throws IOException {
            // A null reply is written as JSON null, which read turns back into null.
            if (object == null) {
                jsonWriter.nullValue();
                return;
            }
            jsonWriter.beginObject();
            jsonWriter.name("apiMsg");
            apiMsgAdapter.write(jsonWriter, object.apiMsg());
            jsonWriter.name("apiNum");
            apiNumAdapter.write(jsonWriter, object.apiNum());
            jsonWriter.endObject();
        }

        @Override
        public LoginResponseDto read(JsonReader jsonReader) throws IOException {
            // A top-level JSON null yields a null LoginResponseDto instead of an exception, so
            // callers must null-check the result.
            if (jsonReader.peek() == JsonToken.NULL) {
                jsonReader.nextNull();
                return null;
            }
            jsonReader.beginObject();
            String apiMsg = null;
            String apiNum = null;
            while (jsonReader.hasNext()) {
                String _name = jsonReader.nextName();
                // A key with a null value is treated like a missing key:
                // {"apiMsg":"ok","apiNum":null} leaves apiNum null, and the constructor below then
                // throws NullPointerException.
                if (jsonReader.peek() == JsonToken.NULL) {
                    jsonReader.nextNull();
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
                    default: {
                        // Keys other than the two known ones have their whole value skipped, so
                        // extra reply fields do not break parsing.
                        jsonReader.skipValue();
                    }
                }
            }
            jsonReader.endObject();
            return new AutoValue_LoginResponseDto(
                    apiMsg,
                    apiNum);
        }

    }

}
