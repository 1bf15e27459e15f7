package br.com.fenlerel.sbc.data.api.address;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Address returned by ViaCEP for a postal code. The keys are ViaCEP's own, in Portuguese.
 */
public class ViaCep implements Serializable {

    @SerializedName("cep")
    private String cep;
    @SerializedName("logradouro")
    private String street;
    @SerializedName("bairro")
    private String neighborhood;
    @SerializedName("localidade")
    private String city;
    @SerializedName("uf")
    private String state;

    public String getCep() {
        return cep;
    }

    public String getStreet() {
        return street;
    }

    public String getNeighborhood() {
        return neighborhood;
    }

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }
}
