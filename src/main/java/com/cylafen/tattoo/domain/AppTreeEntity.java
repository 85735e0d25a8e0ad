package com.cylafen.tattoo.domain;

/**
 * An entry of the home page menu tree.
 */
public class AppTreeEntity {
}
