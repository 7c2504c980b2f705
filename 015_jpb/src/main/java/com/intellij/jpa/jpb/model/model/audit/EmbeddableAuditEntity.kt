package com.intellij.jpa.jpb.model.model.audit

import com.intellij.jpa.jpb.model.model.EntityAttributePsi
import com.intellij.jpa.jpb.model.model.EntityPsi

/** An embeddable as an audited attribute holds it: its attributes are read in their audit form. */
class EmbeddableAuditEntity(embeddable: EntityPsi, val ownerAttribute: EntityAttributePsi) : AuditEntity(embeddable)
