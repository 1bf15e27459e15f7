// Replaces the app's servers (here ViaCEP, served by ReplacementServer): a small table of
// Brazilian postal codes.
package br.com.fenlerel.sbc.server;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Answers "{cep}/json/" as ViaCEP does, from the codes below.
 */
class PostalCodes {

    /**
     * cep, logradouro, bairro, localidade, uf, ddd.
     */
    private static final String[][] TABLE = {
            {"01001-000", "Praça da Sé", "Sé", "São Paulo", "SP", "11"},
            {"01310-100", "Avenida Paulista", "Bela Vista", "São Paulo", "SP", "11"},
            {"22021-001", "Avenida Atlântica", "Copacabana", "Rio de Janeiro", "RJ", "21"},
            {"30130-000", "Avenida Afonso Pena", "Centro", "Belo Horizonte", "MG", "31"},
            {"80010-010", "Rua XV de Novembro", "Centro", "Curitiba", "PR", "41"},
            {"90010-150", "Rua dos Andradas", "Centro Histórico", "Porto Alegre", "RS", "51"},
            {"40020-000", "Avenida Sete de Setembro", "Centro", "Salvador", "BA", "71"},
            {"70040-010", "Esplanada dos Ministérios", "Zona Cívico-Administrativa", "Brasília", "DF", "61"},
    };

    private static final Map<String, String[]> BY_DIGITS = new HashMap<>();

    static {
        for (String[] row : TABLE) {
            BY_DIGITS.put(row[0].replace("-", ""), row);
        }
    }

    /**
     * Null when the code is not eight digits (with or without the hyphen): ViaCEP then answers
     * 400. An unknown code gives ViaCEP's {"erro": true}.
     */
    static JsonObject lookup(String cep) {
        String digits = cep.replace("-", "");
        if (!digits.matches("\\d{8}")) return null;

        JsonObject json = new JsonObject();
        String[] row = BY_DIGITS.get(digits);
        if (row == null) {
            json.addProperty("erro", true);
            return json;
        }
        json.addProperty("cep", row[0]);
        json.addProperty("logradouro", row[1]);
        json.addProperty("complemento", "");
        json.addProperty("bairro", row[2]);
        json.addProperty("localidade", row[3]);
        json.addProperty("uf", row[4]);
        json.addProperty("ddd", row[5]);
        return json;
    }
}
