package com.intellij.jpa.jpb.model.core.pg

/** Marks a class whose members are read by reflection (the settings serializer): their names must stay as they are. */
interface PgKeepClassMembers
