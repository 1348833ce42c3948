package com.meltarex.ringtonesdecaballos;

/**
 * One row of a collection: its title, subtitle and the link to its sound.
 */
public class Parametros {

    private final String nombre;
    private final String descripcion;
    private final String enlace;

    /**
     * Values are kept as given, with no null checks.
     */
    public Parametros(String nombre, String descripcion, String enlace) {
        this.nombre = nombre;
        this.descripcion = descripcion;
        this.enlace = enlace;
    }

    public String getNombre() {
        return nombre;
    }

    public String getDescripcion() {
        return descripcion;
    }
}
